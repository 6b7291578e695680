/*
 * Gives the profiles gate three calls to GameUserManager. Each call registers a listener with
 * NetflixPlatformProvider and answers through the caller's callback. ProfilesGateViewModelFactory
 * builds each ProfilesGateViewModel on a new repository.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * The profiles gate's access to the user agent; each call waits for the agent, and without a platform
 * the callback gets a not-created status.
 */
class ProfilesGateRepository {
    fun getProfilesList(callback: (Status, List<UserProfile>) -> Unit) =
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(GameUserManager::class.java,
            GetProfilesListReadyListener { status, profiles -> callback(status, profiles ?: emptyList()) })

    fun refreshProfiles(callback: (Status) -> Unit) =
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(GameUserManager::class.java, RefreshProfilesReadyListener(callback))

    fun selectProfile(profileGuid: String, pin: String, callback: (Status, UserProfile?) -> Unit) =
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(GameUserManager::class.java,
            SelectProfileReadyListener(profileGuid, pin, callback))
}

class ProfilesGateViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not checked; any requested class gets a ProfilesGateViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfilesGateViewModel(ProfilesGateRepository()) as T
}
