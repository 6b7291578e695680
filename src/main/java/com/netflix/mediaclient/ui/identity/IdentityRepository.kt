/*
 * Lets the handle screen check and save a game handle. It waits for the platform's UserAgent and
 * then runs the matching network request on it. userAgent() turns the listener callback into a
 * suspension, so both suspend functions return only after the agent is ready or has failed.
 * Profile reads are passed on to MenuSettingsRepository, and IdentityViewModelFactory builds each
 * IdentityViewModel on a new repository.
 */
package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.MenuSettingsRepository
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The handle screen's access to the user agent: the current profile and the handle requests. Without a
 * platform the requests give null.
 */
class IdentityRepository {
    /** The profiles and the current profile, as the menu reads them. */
    fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) =
        MenuSettingsRepository().getProfilesList(onResponse)

    /**
     * A fresh request object is made for each call and bound to the agent just obtained; a null
     * agent skips the request entirely.
     */
    suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result? =
        userAgent()?.let { CheckHandleAvailabilityRequest(it, handle).checkAvailability() }

    suspend fun setHandle(handle: String): SetHandleRequest.Result? =
        userAgent()?.let { SetHandleRequest(it, handle).setHandle() }

    /**
     * suspendCoroutine resumes only once: a listener that called both onReady and onFailed, or
     * either one twice, would throw IllegalStateException. If neither is called, the caller stays
     * suspended.
     */
    private suspend fun userAgent(): UserAgent? = suspendCoroutine { continuation ->
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) = continuation.resume(agent)

                override fun onFailed() = continuation.resume(null)
            })
    }
}

class IdentityViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not checked; any requested class gets an IdentityViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IdentityViewModel(IdentityRepository()) as T
}
