/*
 * Selects a profile with a PIN once the user-manager agent is ready, and reports the outcome
 * through onResult. On readiness, the agent's selection completion passes its status and the
 * agent's current profile; if the agent never becomes ready, a platform-not-created status with no
 * profile is reported instead.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

internal class SelectProfileWithPinReadyListener(private val profileId: String,
                                                 private val enteredPin: String,
                                                 private val onResult: (Status, UserProfile?) -> Unit
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        agent.selectProfile(profileId, enteredPin, object : GameUserManager.SimpleCallback() {
            override fun onProfileChangeComplete(status: Status, userId: String?, name: String?) {
                super.onProfileChangeComplete(status, userId, name)
                // The current profile is read when the change completes rather than in onReady, so
                // it reflects the agent after this selection.
                onResult(status, agent.currentProfile)
            }
        })
    }

    override fun onFailed() {
        VolleyErrors.error("ProfilePinRepository", "selectProfile NetflixPlatformProvider registerAgentReadyListener failed")
        onResult(Statuses.NGP_PLATFORM_NOT_CREATED, null)
    }
}
