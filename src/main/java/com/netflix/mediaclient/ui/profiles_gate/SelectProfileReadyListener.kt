/*
 * Selects a profile by id and PIN once the user agent is ready, then reports the status together
 * with the agent's current profile. If the agent never becomes ready, the callback gets
 * NGP_PLATFORM_NOT_CREATED and no profile.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileReadyListener(
    private val profileId: String,
    private val pin: String,
    private val callback: (status: Status, result: UserProfile?) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.selectProfile(profileId, pin, object : GameUserManager.SimpleCallback() {
            override fun onProfileChangeComplete(
                status: Status,
                userId: String?,
                name: String?
            ) {
                super.onProfileChangeComplete(status, userId, name)
                // The profile reported is agent.currentProfile, read after the change completes,
                // not the userId or name passed in. On a failed change, its value therefore
                // depends on whatever state the agent is left in.
                callback(status, agent.currentProfile)
            }
        })
    }

    override fun onFailed() {
        VolleyErrors.error("ProfilesGateRepository", "getProfilesList NetflixPlatformProvider " +
            "registerAgentReadyListener failed")
        callback(Statuses.NGP_PLATFORM_NOT_CREATED, null)
    }
}
