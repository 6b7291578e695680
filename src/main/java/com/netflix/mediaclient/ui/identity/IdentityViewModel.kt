/*
 * Backs a screen for choosing a profile's public handle. It loads the current profile and its
 * handle rules, checks whether a typed handle is available, saves a chosen one, and reports each
 * outcome to observers through uiEvents. Availability checks and saves each run as one delayed
 * coroutine, and starting a new one cancels the one before it. Around each request it opens a
 * Logger session and closes it as success, rejection or cancellation, keeping the session id and
 * action in paired fields that are cleared together.
 */
package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.InputKind
import com.netflix.cl.model.ProfileSettings
import com.netflix.cl.model.event.session.ValidateInputRejected
import com.netflix.cl.model.event.session.action.ActionFailed
import com.netflix.cl.model.event.session.action.EditProfile
import com.netflix.cl.model.event.session.action.ValidateInput
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import com.netflix.nfgsdk.internal.playeridentity.HandleStatus

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IdentityViewModel(private val repository: IdentityRepository) : ViewModel() {

    /**
     * These start at the defaults and are overwritten by handleResponse each time a profile
     * arrives.
     */
    var regex = Regex(FALLBACK_REGEX)
    var minLength: Int = MIN_LENGTH
    var maxLength: Int = MAX_LENGTH

    /**
     * Only this class writes events; observers get the read-only LiveData below.
     */
    private val uiEventsData = MutableLiveData<Event>()
    val uiEvents: LiveData<Event> = uiEventsData

    private val profileData = MutableLiveData<UserProfile>()
    val profile: LiveData<UserProfile> = profileData

    private var handleCheckJob: Job? = null
    private var setHandleJob: Job? = null
    /**
     * Each id is non-null only between its start call and its end call, together with the matching
     * action field.
     */
    private var validateInputSessionId: Long? = null
    private var editProfileSessionId: Long? = null

    private var validateInputAction: ValidateInput? = null
    private var editProfileAction: EditProfile? = null

    sealed class Event {
        object Loading : Event()
        object Finish : Event()
        object Error : Event();
        data class HandleAvailabilityResult(
            val handle: String,
            val status: CheckHandleAvailabilityRequest.Result?,
        ) : Event()

        data class SetHandleResult(
            val handle: String,
            val status: SetHandleRequest.Result?,
        ) : Event()
    }

    fun fetchProfilesList() {
        repository.getProfilesList { status, profiles, profile ->
            handleResponse(status, profiles, profile)
        }
    }

    /**
     * Applies the handle rules of the current profile, falling back to the defaults
     * when the profile has no handle configuration or its pattern does not compile.
     */
    private fun handleResponse(status: Status?, profiles: List<UserProfile>?, profile: UserProfile?) {
        // When the platform is not created, only Error is emitted and the current rules stay as
        // they were.
        if (Statuses.NGP_PLATFORM_NOT_CREATED == status) {
            uiEventsData.value = Event.Error
            return
        }
        // A null profile changes nothing and emits no event.
        if (profile == null) {
            return
        }
        val handleConfiguration = profile.handleConfiguration
        minLength = handleConfiguration?.minLength ?: MIN_LENGTH
        maxLength = handleConfiguration?.maxLength ?: MAX_LENGTH
        try {
            // A pattern that fails to compile falls back to the default regex, like the lengths above.
            regex = Regex(handleConfiguration?.pattern ?: FALLBACK_REGEX)
        } catch (e: Exception) {
            "Exception compiling the regex pattern ${handleConfiguration?.pattern}"
            regex = Regex(FALLBACK_REGEX)
        }
        // The profile is published only after the rules are set, so an observer reacting to it
        // reads matching regex and lengths.
        profileData.value = profile
    }

    fun checkHandleAvailability(handle: String) {
        // Cancels the earlier check and its open session, so only the latest handle gets a result.
        cancelHandleAvailabilityCheck()
        handleCheckJob = viewModelScope.launch {
            // Debounce: typing "a", "ab", "abc" less than 300 ms apart checks only "abc", because
            // each call cancels the pending delay.
            delay(300)
            startValidateInputCLSession()
            val result = repository.checkHandleAvailability(handle)
            endValidateInputCLSession(result, false)
            // If the job was cancelled while the request returned normally, the outdated result is
            // not posted.
            if (isActive) {
                uiEventsData.value = Event.HandleAvailabilityResult(handle, result)
            }
        }
    }

    fun setHandle(handle: String) {
        // Any open edit-profile session is cancelled before the job that owns it is cancelled.
        endEditProfileCLSession(null, true)
        setHandleJob?.cancel()
        setHandleJob = viewModelScope.launch {
            delay(300)
            // With no profile loaded, no session starts but the save still runs; the later end
            // call then does nothing because the id is null.
            startEditProfileCLSession(handle)
            val result = repository.setHandle(handle)
            endEditProfileCLSession(result, false)
            if (isActive) {
                uiEventsData.value = Event.SetHandleResult(handle, result)
            }
        }
    }

    fun cancelHandleAvailabilityCheck() {
        endValidateInputCLSession(null, true)
        handleCheckJob?.cancel()
    }

    fun startValidateInputCLSession() {
        // A leftover session is cancelled first, so at most one validate-input session is open at
        // a time.
        if (validateInputSessionId != null) {
            endValidateInputCLSession(null, true)
        }
        validateInputAction = ValidateInput(null, InputKind.publicHandle, null, null, null)
        validateInputAction?.let {
            validateInputSessionId = Logger.startSession(it)
            "startValidateInputCLSession $validateInputSessionId"
        }
    }

    /**
     * There are three outcomes. A cancel calls cancelSession. A status of Ok calls a plain
     * endSession. Anything else, including a null result, ends with ValidateInputRejected, whose
     * error code comes from the alert or, without one, from PUBLIC_HANDLE_UNAVAILABLE_ERROR.
     */
    fun endValidateInputCLSession(
        result: CheckHandleAvailabilityRequest.Result? = null,
        cancelled: Boolean = false,
    ) {
        if (validateInputSessionId != null) {
            if (cancelled) {
                Logger.cancelSession(validateInputSessionId!!)
            } else if (result?.status == HandleStatus.Ok) {
                Logger.endSession(validateInputSessionId!!)
            } else if (validateInputAction != null) {
                val errorCodeString =
                    result?.alert?.errorCode
                        ?: StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.valueOf().toString()
                Logger.endSession(
                    ValidateInputRejected(validateInputAction!!, errorCodeString),
                )
                "endValidateInputCLSession: rejected $errorCodeString"
            }
        }
        // Cleared even when no session was open, so repeated calls have no further effect.
        validateInputSessionId = null
        validateInputAction = null
    }

    private fun startEditProfileCLSession(handle: String) {
        if (editProfileSessionId != null) {
            endEditProfileCLSession(null, true)
        }
        // Without a loaded profile, the id and action stay null.
        val currentProfile = profile.value ?: return
        // The new handle is the only setting filled in.
        val profileSettings = ProfileSettings(null, null, handle, null, null, null, null, null)
        editProfileAction = EditProfile(
            AppView.letsPlayButton,
            currentProfile.getProfileGuid(),
            null,
            profileSettings,
            null,
            null,
        )
        editProfileAction?.let {
            editProfileSessionId = Logger.startSession(it)
            "startEditProfileCLSession: $editProfileSessionId"
        }
    }

    /**
     * Mirrors endValidateInputCLSession, except that failure logs ActionFailed with the alert's
     * error code, which may be null since there is no fallback.
     */
    private fun endEditProfileCLSession(
        result: SetHandleRequest.Result?,
        cancelled: Boolean = false,
    ) {
        if (editProfileSessionId != null) {
            if (cancelled) {
                Logger.cancelSession(editProfileSessionId!!)
            } else if (result?.status == HandleStatus.Ok) {
                Logger.endSession(editProfileSessionId!!)
            } else if (editProfileAction != null) {
                Logger.endSession(
                    ActionFailed(editProfileAction!!, result?.alert?.errorCode),
                )
                "endEditProfileCLSession: action failed ${result?.alert?.errorCode}"
            }
            // Unlike the validate-input end, these are reset only when a session was open.
            editProfileSessionId = null
            editProfileAction = null
        }
    }

    /**
     * Cancels both sessions so that none is left open once the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        endValidateInputCLSession(null, true)
        endEditProfileCLSession(null, true)
    }


    /**
     * Wraps just the error code in AlertFields and leaves its other fields null.
     */
    fun createAlertFieldsWithErrorCodeForCL(errorCode: String): AlertFields {
        return AlertFields(null, null, errorCode, null, null)
    }

    enum class HandleCheckError {
        NETWORK_ERROR,
        NOT_AVAILABLE,
        INVALID_CHAR,
        MAX_COUNT_EXCEEDED,
        TOO_SHORT_COUNT,
        SERVER_INTERNAL_ERROR
    }

    companion object {
        /**
         * Used when the profile has no handle pattern or its pattern fails to compile.
         */
        const val MIN_LENGTH = 3
        const val MAX_LENGTH = 16
        /**
         * Accepts 3 to 16 Latin-script letters or digits: "abc12" matches, while "ab" and "a_b" do
         * not.
         */
        const val FALLBACK_REGEX = "^[\\p{script=latin}0-9]{$MIN_LENGTH,$MAX_LENGTH}\$"

        const val TAG = "IdentityViewModel_TAG"
    }
}
