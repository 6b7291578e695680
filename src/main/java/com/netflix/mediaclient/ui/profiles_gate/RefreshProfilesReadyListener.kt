/*
 * Refreshes the profiles once the user agent is ready and passes the refresh status to the
 * callback. Whether the refresh itself succeeds is decided by the agent. This listener maps only
 * the case where the agent never becomes ready, reporting it as NGP_PLATFORM_NOT_CREATED.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesReadyListener(
    private val callback: (status: Status) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.refreshProfiles(object : GameUserManager.SimpleCallback() {
            override fun onRefreshProfilesComplete(status: Status) {
                // The base SimpleCallback handling runs before the caller is told.
                super.onRefreshProfilesComplete(status)
                callback(status)
            }
        })
    }

    override fun onFailed() {
        VolleyErrors.error("ProfilesGateRepository", "refreshProfiles NetflixPlatformProvider " +
            "registerAgentReadyListener failed")
        // When the agent is not ready, callers still get a callback, with Statuses.NGP_PLATFORM_NOT_CREATED.
        callback(Statuses.NGP_PLATFORM_NOT_CREATED)
    }
}
