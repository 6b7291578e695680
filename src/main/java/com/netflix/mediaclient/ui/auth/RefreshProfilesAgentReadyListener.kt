/*
 * Starts a profile refresh once the agent is ready, with a RefreshProfilesCallback that relays the
 * final status to callback. If the agent cannot be obtained, callback receives
 * NGP_PLATFORM_NOT_CREATED instead.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesAgentReadyListener(
    private val callback: (Status) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        // Callback runs later, from the agent's completion, not here.
        agent.refreshProfiles(RefreshProfilesCallback(callback))
    }

    override fun onFailed() {
        VolleyErrors.error("SdkAuthRepository", "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
        callback.invoke(Statuses.NGP_PLATFORM_NOT_CREATED)
    }
}
