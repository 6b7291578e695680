/*
 * Turns readiness of the user agent into a single callback for the profile list. When the agent is
 * ready, its profiles are copied into a list and reported as OK. When readiness fails, the
 * listener logs the failure and reports a platform error.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class GetProfilesListReadyListener(
    private val callback: (status: Status, profiles: List<UserProfile>?) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        val profiles = agent.allProfiles?.toList()
        // A null profile collection from the agent is still reported as OK, with an empty list, so
        // the callback never receives null from here.
        callback(Statuses.OK, profiles ?: emptyList())
    }

    override fun onFailed() {
        VolleyErrors.error("ProfilesGateRepository", "getProfilesList NetflixPlatformProvider " +
            "registerAgentReadyListener failed")
        // When the agent never becomes ready, the callback still runs, with Statuses.NGP_PLATFORM_NOT_CREATED
        // and an empty list.
        callback(Statuses.NGP_PLATFORM_NOT_CREATED, emptyList())
    }

}
