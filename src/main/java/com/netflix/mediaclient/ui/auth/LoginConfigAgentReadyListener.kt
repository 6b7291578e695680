/*
 * Requests the login configuration once the agent is ready, by registering a LoginConfigCallback
 * that relays the status and response to callback. If the agent never becomes ready, callback
 * receives NGP_PLATFORM_NOT_CREATED with a null response, so callers must handle a missing
 * response.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse

class LoginConfigAgentReadyListener(
    private val callback: (Status, NgpLoginConfigurationResponse?) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.registerLoginConfigCallback(LoginConfigCallback(callback))
    }

    override fun onFailed() {
        VolleyErrors.error("SdkAuthRepository", "fetchLoginConfig NetflixPlatformProvider registerAgentReadyListener failed")
        callback.invoke(Statuses.NGP_PLATFORM_NOT_CREATED, null)
    }
}
