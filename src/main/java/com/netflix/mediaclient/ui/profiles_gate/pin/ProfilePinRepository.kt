/*
 * Selects a PIN-locked profile by handing the profile id and the entered PIN to
 * SelectProfileWithPinReadyListener, which waits for GameUserManager. ProfilePinViewModel receives
 * the repository through IProfilePinRepository, and ProfilePinViewModelFactory supplies a new
 * ProfilePinRepository.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

interface IProfilePinRepository {
    /** Selects [profileId] with [enteredPin]; the user agent checks the PIN. */
    fun selectProfile(profileId: String, enteredPin: String, onResult: (Status, UserProfile?) -> Unit)
}

class ProfilePinRepository : IProfilePinRepository {
    /**
     * When the agent cannot be had, onResult gets NGP_PLATFORM_NOT_CREATED and a null profile.
     * Otherwise it gets the change's status and the agent's current profile after the change.
     */
    override fun selectProfile(profileId: String, enteredPin: String, onResult: (Status, UserProfile?) -> Unit) =
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(GameUserManager::class.java,
            SelectProfileWithPinReadyListener(profileId, enteredPin, onResult))
}

class ProfilePinViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfilePinViewModel(ProfilePinRepository()) as T
}
