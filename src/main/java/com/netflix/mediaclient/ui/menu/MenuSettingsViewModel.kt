/*
 * Backs a settings menu by asking the repository for profiles, the ESN and version strings, and
 * for profile switches and logout. Each request passes a callback that the repository calls with
 * the result. A private handler then either updates the profiles or ESN LiveData, or posts one
 * Event to navigateTo for the screen to act on once. A successful refresh starts a new
 * fetchProfilesList, and onCleared tells the repository to clear.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.user.EventSender
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class MenuSettingsViewModel(private val repository: MenuRepository) : ViewModel() {
    /**
     * One-shot outcomes the screen reacts to, posted through navigateTo.
     */
    sealed class Event {
        object Close : Event()
        object Loading : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        data class ShowHandleCreationFlow(val profile: UserProfile) : Event()
        data class ShowProfileSwitchError(val status: Status) : Event()
        data class ShowLogoutError(val status: Status, val message: String?) : Event()
        object ShowRefreshProfilesError : Event()
        object ShowProfileSwitchOfflineError : Event()
    }


    private val profilesData = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>>
        get() = profilesData
    private val esnData = MutableLiveData<String>()
    val esn: LiveData<String>
        get() = esnData

    /**
     * Set by each list fetch that is not closed early and by each successful switch, so it can
     * become null.
     */
    var currentProfile: UserProfile? = null
    val navigateTo = SingleLiveEvent<Event>()

    fun fetchProfilesList() {
        repository.getProfilesList { status, list, profile ->
            handleResponse(status, list, profile)
        }
    }

    fun refreshProfilesList() {
        repository.refreshProfiles { status ->
            handleRefreshProfilesResponse(status)
        }
        // Loading is posted right after the request is issued, so the screen shows progress until
        // the callback posts its own event.
        navigateTo.value = Event.Loading
    }

    fun fetchEsn() {
        repository.getEsn {
            esnData.value = it
        }
    }

    val ngpVersion: String?
        get() {
            return repository.getNgpUserVersion()
        }

    fun getGameAppVersion(context: Context): String? {
        return repository.getGameAppVersion(context)
    }

    fun selectProfile(profile: UserProfile) {
        // PIN-locked profiles are not switched here; the PIN dialog is expected to gather the PIN
        // and call the two-argument selectProfile.
        if (profile.isProfilePinLocked) {
            navigateTo.value = Event.ShowPinDialog(profile)
        } else {
            repository.selectProfile(profile.getProfileGuid(), "") { status, selectedProfile ->
                handleProfileSelectionResponse(status, selectedProfile)
            }
            navigateTo.value = Event.Loading
        }
    }

    fun handleNoNetworkConnectivity() {
        navigateTo.value = Event.ShowProfileSwitchOfflineError
    }

    /**
     * Lets the repository release its work once this ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        repository.clear()
    }

    fun logout() {
        repository.logout { status, message ->
            handleLogoutResponse(status, message)
        }
    }

    /**
     * Unlike the single-argument overload, this path posts no Loading event before the callback.
     */
    fun selectProfile(profile: String, enteredPin: String) {
        repository.selectProfile(profile, enteredPin) { status, selectedProfile ->
            handleProfileSelectionResponse(status, selectedProfile)
        }
    }

    private fun handleResponse(status: Status, list: List<UserProfile>, profile: UserProfile?) {
        // This status closes the menu instead of showing the profile list
        if (status == Statuses.NGP_PLATFORM_NOT_CREATED) {
            navigateTo.value = Event.Close
            return
        }
        // The current profile is stored unfiltered, even when it is a kids profile that is left
        // out of the list below.
        currentProfile = profile
        // Kids profiles are left out of the list
        profilesData.value = list.filter { !it.isKidsProfile() }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        // On success the list is loaded again, so the result reaches the screen through
        // handleResponse rather than from here.
        if (status.isSuccess) {
            fetchProfilesList()
            return
        }
        navigateTo.value = Event.ShowRefreshProfilesError
    }

    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        if (status.isSuccess) {
            currentProfile = profile
            // A successful switch closes the menu unless EventSender.valueOf is true for the new
            // profile, which opens the handle creation flow instead.
            if (profile != null && EventSender.valueOf(profile)) {
                navigateTo.value = Event.ShowHandleCreationFlow(profile)
                return
            }
            navigateTo.value = Event.Close
            return
        }
        // Retryable failures show the offline message; all other failures carry their status to
        // the screen.
        if (status.isRetryable) {
            navigateTo.value = Event.ShowProfileSwitchOfflineError
            return
        }
        navigateTo.value = Event.ShowProfileSwitchError(status)
    }

    private fun handleLogoutResponse(status: Status, message: String?) {
        // Only failures carry the status and the optional message from the repository.
        if (status.isSuccess) {
            navigateTo.value = Event.Close
            return
        }
        navigateTo.value = Event.ShowLogoutError(status, message)
    }
}
