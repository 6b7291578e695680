package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.EventSender
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

/**
 * This maps repository results to one-shot navigation events. It is shared across the activity, so
 * the dialog and its host see the same events.
 */
class ProfilePinViewModel(private val repository: IProfilePinRepository) : ViewModel() {

    /**
     * Describes a navigation request.
     */
    sealed class Event {
        /**
         * Return to the caller, closing this flow.
         */
        object Close : Event()

        /**
         * Cancelled. No result.
         */
        object Cancelled : Event()

        /**
         * The loading screen should be shown.
         */
        object Loading : Event()

        /**
         * Navigate to the handle flow.
         */
        object NavigateToHandleCreationFlow : Event()

        /**
         * Show a status error message.
         *
         * @param status The error to show.
         */
        data class ShowError(val status: Status) : Event()
    }

    /**
     * The navigation event.
     */
    val navigateTo = SingleLiveEvent<Event>()

    /**
     * Calls the repository to send to the server the entered profile and pin.
     *
     * @param profile The profile id to unlock.
     * @param enteredPin The entered pin.
     */
    fun selectProfile(profile: String, enteredPin: String) {
        repository.selectProfile(profile, enteredPin) { status, selectedProfile ->
            handleProfileSelectionResponse(status, selectedProfile)
        }
    }

    /**
     * Maps the result of a profile selection to a navigation event.
     */
    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        // In this branch a known profile that passes the check goes to handle creation. A null
        // profile falls back to Close.
        if (status.isSuccess) {
            if (profile != null && EventSender.valueOf(profile)) {
                navigateTo.value = Event.NavigateToHandleCreationFlow
                return
            }
            navigateTo.value = Event.Close
            return
        }
        // Every other status reaches the observer unchanged inside ShowError.
        navigateTo.value = Event.ShowError(status)
    }

    /**
     * Cancels PIN selection.
     *
     */
    fun cancelPinSelection() {
        // This is posted on each dialog dismissal, whatever result came before it.
        navigateTo.value = Event.Cancelled
    }
}
