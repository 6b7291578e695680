/*
 * Hands params to the agent's login once the agent is ready, with a LoginCallback wrapping
 * callback. If the agent cannot be obtained, onFailed reports NGP_PLATFORM_NOT_CREATED straight to
 * callback.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams

class LoginAgentReadyListener(
    private val callback: (Status) -> Unit,
    private val params: LoginParams
) : AgentReadyListener<GameUserManager> {
    override fun onFailed() {
        VolleyErrors.error("SdkAuthRepository", "login NetflixPlatformProvider registerAgentReadyListener failed")
        callback.invoke(Statuses.NGP_PLATFORM_NOT_CREATED)
    }

    override fun onReady(agent: GameUserManager?) {
        // A null agent skips login, so callback is not invoked on this path.
        agent?.login(params, LoginCallback(callback))
    }
}
