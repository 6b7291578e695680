/*
 * Drives the profile gate screen by asking the repository to list, refresh or select profiles, and
 * turns each asynchronous reply into either the profiles LiveData or a navigation event. Published
 * lists never contain kids profiles. Errors, PIN prompts, loading, closing and the hand-off flow
 * are all sent through navigateTo, so the screen reacts to a single event stream.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.user.EventSender
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilesGateViewModel(
    private val repository: ProfilesGateRepository
) : ViewModel() {
    private val profilesData = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>> = profilesData
    val navigateTo = SingleLiveEvent<Event>()

    fun fetchProfilesList() {
        repository.getProfilesList { status, list -> handleResponse(status, list) }
    }

    fun refreshProfilesList() {
        repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    fun selectProfile(profile: UserProfile) {
        // A PIN-locked profile is not selected here; the screen gets the profile back so it can
        // ask for the PIN first.
        if (profile.isProfilePinLocked) {
            navigateTo.value = Event.ShowPinDialog(profile)
            return
        }
        // An unlocked profile is selected with an empty PIN.
        repository.selectProfile(profile.getProfileGuid(), "") { status, selected ->
            handleProfileSelectionResponse(status, selected)
        }
        // Loading is shown right after the selection request is sent, while its reply is still
        // pending.
        navigateTo.value = Event.ShowLoading
    }

    private fun handleResponse(status: Status, list: List<UserProfile>) {
        // The platform was not created, so no profiles could be loaded.
        if (Statuses.NGP_PLATFORM_NOT_CREATED == status) {
            navigateTo.value = Event.ShowError(status)
            return
        }
        // Kids profiles are not offered in the gate.
        profilesData.value = list.filter { !it.isKidsProfile() }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        // A successful refresh closes the gate. Any other status, including
        // NGP_PLATFORM_NOT_CREATED from the listener, is shown as an error.
        if (status.isSuccess) {
            navigateTo.value = Event.Close
            return
        }
        navigateTo.value = Event.ShowError(status)
    }

    private fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        // Only an explicit success counts here, so a null status falls through to ShowError(null).
        if (status?.isSuccess == true) {
            // After a successful selection, a profile for which EventSender.valueOf returns true
            // goes to the hand-off flow. Any other profile, or a null one, just closes the gate.
            if (profile != null && EventSender.valueOf(profile)) {
                navigateTo.value = Event.NavigateToHandleFlow
                return
            }
            navigateTo.value = Event.Close
            return
        }
        navigateTo.value = Event.ShowError(status)
    }

    sealed class Event {
        object Close : Event()
        object ShowLoading : Event()
        object NavigateToHandleFlow : Event()
        data class ShowError(val status: Status?) : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
    }
}
