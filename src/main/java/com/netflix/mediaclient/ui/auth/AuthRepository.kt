/*
 * Gives the sign-in screens their calls to the platform's user services. SdkAuthRepository
 * registers one listener per request with NetflixPlatformProvider for GameUserManager and gives
 * that listener the caller's callback, so results reach the caller later through the callback
 * rather than as return values. isLoggedIn is the one call that answers at once: it reads the
 * UserAgent directly. SdkAuthViewModelFactory puts a new repository into each SdkAuthViewModel it
 * builds.
 */
package com.netflix.mediaclient.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** What the sign-in screens ask of the user agent. */
interface AuthRepository {
    fun isLoggedIn(): Boolean

    fun login(loginParams: LoginParams, callback: (Status) -> Unit)

    fun getProfilesList(callback: (Status, List<UserProfile>) -> Unit)

    fun refreshProfiles(callback: (Status) -> Unit)

    fun selectProfile(profileGuid: String, pin: String, callback: (Status, UserProfile?) -> Unit)

    fun fetchLoginConfig(callback: (Status, NgpLoginConfigurationResponse?) -> Unit)
}

/**
 * Each call waits for the user agent through the platform; without a platform the listener fails at once
 * and the callback gets a not-created status.
 */
class SdkAuthRepository : AuthRepository {
    /**
     * A getter, so NetflixPlatformProvider.INSTANCE is read again on every call rather than kept
     * in a field.
     */
    private val platform get() = NetflixPlatformProvider.INSTANCE

    // Without a platform nobody is signed in.
    override fun isLoggedIn(): Boolean =
        platform.netflixPlatform?.valueOf()?.NetworkError(UserAgent::class.java)?.isUserLoggedIn == true

    /**
     * The expression body returns whatever registerAgentReadyListener returns; the login outcome
     * reaches the caller only through callback, once the listener has run.
     */
    override fun login(loginParams: LoginParams, callback: (Status) -> Unit) =
        platform.registerAgentReadyListener(GameUserManager::class.java, LoginAgentReadyListener(callback, loginParams))

    override fun getProfilesList(callback: (Status, List<UserProfile>) -> Unit) =
        platform.registerAgentReadyListener(GameUserManager::class.java, ProfilesListAgentReadyListener(callback))

    override fun refreshProfiles(callback: (Status) -> Unit) =
        platform.registerAgentReadyListener(GameUserManager::class.java, RefreshProfilesAgentReadyListener(callback))

    override fun selectProfile(profileGuid: String, pin: String, callback: (Status, UserProfile?) -> Unit) =
        platform.registerAgentReadyListener(GameUserManager::class.java, SelectProfileAgentReadyListener(profileGuid, pin, callback))

    override fun fetchLoginConfig(callback: (Status, NgpLoginConfigurationResponse?) -> Unit) =
        platform.registerAgentReadyListener(GameUserManager::class.java, LoginConfigAgentReadyListener(callback))
}

/** Builds the sign-in view model on the platform's user agent. */
class SdkAuthViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not checked: every call builds an SdkAuthViewModel on a new SdkAuthRepository,
     * and the erased cast to T lets that through for any requested class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SdkAuthViewModel(SdkAuthRepository()) as T
}
