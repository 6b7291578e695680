/*
 * Holds the state of the auth flow for SdkAuthActivity and its dialogs. It turns AuthRepository
 * callbacks into Event values on navigateTo, and into LiveData for profiles, countries and the
 * chosen phone code. Construction fetches the login config at once. After that, checkAuthStatus
 * starts at WELCOME, handleWelcomeCta moves to LOGIN, and a successful login moves to
 * PROFILES_GATE. Every update sets value rather than calling postValue, so repository callbacks
 * have to arrive on the main thread.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.user.EventSender
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.util.l10n.UserLocale

class SdkAuthViewModel(
    sdkAuthRepository: AuthRepository
) : ViewModel() {
    private val repository: AuthRepository = sdkAuthRepository

    /**
     * navigateTo holds only the latest Event: each new one replaces the last, and an observer
     * attached later still receives the most recent one.
     */
    sealed class Event {
        data class NavigateTo(val destination: AuthFlow) : Event()
        data class ShowError(val status: Status?, val destination: AuthFlow) : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        object ShowLoading : Event()
        object Close : Event()
    }

    enum class AuthFlow {
        WELCOME, LOGIN, PROFILES_GATE, HANDLE_CREATION
    }

    private val _navigateTo = MutableLiveData<Event>()
    private val _profiles = MutableLiveData<List<UserProfile>>()
    private val _countries = MutableLiveData<List<NgpLoginConfigurationResponse.Countries>>()
    private val _currentCountryCode = MutableLiveData<PhoneCode>()

    val profiles: LiveData<List<UserProfile>> get() = _profiles
    val countries: LiveData<List<NgpLoginConfigurationResponse.Countries>> get() = _countries
    val currentCountryCode: LiveData<PhoneCode> get() = _currentCountryCode

    val navigateTo: LiveData<Event> get() = _navigateTo

    /**
     * Stays null until handleWelcomeCta or a successful login sets it; only LOGIN and
     * PROFILES_GATE are ever stored here.
     */
    private var currentFlow: AuthFlow? = null

    fun checkAuthStatus() {
        // A user who is already logged in, or who is past welcome, gets no event from this call.
        if (currentFlow == null && !repository.isLoggedIn()) {
            _navigateTo.value = Event.NavigateTo(AuthFlow.WELCOME)
        }
    }

    fun handleWelcomeCta() {
        _navigateTo.value = Event.NavigateTo(AuthFlow.LOGIN)
        currentFlow = AuthFlow.LOGIN
    }

    fun login(loginParams: LoginParams) {
        repository.login(loginParams) { status -> handleLoginResponse(status) }
    }

    fun fetchProfilesList() {
        repository.getProfilesList { status, profilesList -> handleResponse(status, profilesList) }
    }

    fun refreshProfilesList() {
        repository.refreshProfiles { status -> handleRefreshProfilesResponse(status) }
    }

    fun selectProfile(profile: UserProfile) {
        if (profile.isProfilePinLocked) {
            _navigateTo.value = Event.ShowPinDialog(profile)
        } else {
            repository.selectProfile(profile.getProfileGuid(), "") { status, selectedProfile ->
                handleProfileSelectionResponse(status, selectedProfile)
            }
            // ShowLoading is set after the request starts; the response callback then replaces it
            // with Close, HANDLE_CREATION or an error.
            _navigateTo.value = Event.ShowLoading
        }
    }

    /**
     * Initializers run in order, and every LiveData field is declared above, so the fields exist
     * before the config callback can write to them.
     */
    init { fetchLoginConfig() }

    fun fetchLoginConfig() {
        repository.fetchLoginConfig{
            status, response ->
            if (status.isSuccess) {
                // A failed status or a null anywhere in this chain leaves countries unchanged,
                // while an empty list is still published.
                val countries = response?.rootResponse?.data?.countries
                if (countries != null) _countries.value = countries
            }
        }
    }

    fun handleCountryCodeSelected(code : PhoneCode) {
        _currentCountryCode.value = code
    }

    fun getCurrentAppLocale(context : Context): UserLocale = VolleyErrors.getUserConfig(context).AuthFailureError()

    private fun handleLoginResponse(status: Status?) {
        // A null status counts as a failure and posts a LOGIN error, which the activity answers by
        // showing login again.
        if (status != null && status.isSuccess) {
            _navigateTo.value = Event.NavigateTo(AuthFlow.PROFILES_GATE)
            currentFlow = AuthFlow.PROFILES_GATE
        } else {
            _navigateTo.value = Event.ShowError(status, AuthFlow.LOGIN)
        }
    }

    private fun handleResponse(status: Status?, profilesList: List<UserProfile>) {
        // Only NGP_PLATFORM_NOT_CREATED posts an error; any other status publishes the filtered
        // list. For example, profiles [adult A, kids B, adult C] are published as [A, C].
        if (Statuses.NGP_PLATFORM_NOT_CREATED == status) {
            _navigateTo.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
            return
        }
        // Kids profiles are left out of the list
        _profiles.value = profilesList.filter { !it.isKidsProfile() }
    }

    private fun handleRefreshProfilesResponse(status: Status) {
        // Close on success leads the activity to finish, and a PROFILES_GATE error leads it to
        // finish as well.
        if (status.isSuccess) _navigateTo.value = Event.Close
        else _navigateTo.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
    }

    private fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        if (status != null && status.isSuccess) {
            // After a successful selection, EventSender.valueOf(profile) chooses between
            // HANDLE_CREATION and Close; a null profile goes straight to Close.
            if (profile != null && EventSender.valueOf(profile)) {
                _navigateTo.value = Event.NavigateTo(AuthFlow.HANDLE_CREATION)
                return
            }
            _navigateTo.value = Event.Close
        } else {
            _navigateTo.value = Event.ShowError(status, AuthFlow.PROFILES_GATE)
        }
    }
}
