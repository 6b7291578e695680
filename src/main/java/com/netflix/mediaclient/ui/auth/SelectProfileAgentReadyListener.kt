/*
 * Asks the ready agent to switch to the profile given by userId and name. It passes the agent into
 * SelectProfileCallback so that callback can read the resulting current profile. When the agent is
 * unavailable, callback receives NGP_PLATFORM_NOT_CREATED and a null profile.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileAgentReadyListener(
    private val userId: String,
    private val name: String,
    private val callback: (Status, UserProfile?) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.selectProfile(
            userId,
            name,
            SelectProfileCallback(callback, agent)
        )
    }

    override fun onFailed() {
        VolleyErrors.error("SdkAuthRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback.invoke(Statuses.NGP_PLATFORM_NOT_CREATED, null)
    }
}
