/*
 * Reads the agent's profiles synchronously once the agent is ready and hands them to callback with
 * Statuses.OK. On failure it reports NGP_PLATFORM_NOT_CREATED instead. On either path callback
 * gets a non-null list.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilesListAgentReadyListener(
    private val callback: (Status, List<UserProfile>) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        // A null allProfiles becomes an empty list below, so an OK status with no profiles can
        // mean either case.
        val profiles = agent.allProfiles?.toList()
        callback.invoke(Statuses.OK, profiles ?: emptyList())
    }

    override fun onFailed() {
        VolleyErrors.error("SdkAuthRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback.invoke(Statuses.NGP_PLATFORM_NOT_CREATED, emptyList())
    }
}
