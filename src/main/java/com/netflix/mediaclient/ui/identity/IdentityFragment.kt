/*
 * Drives a screen for creating or changing a profile handle. Each edit of the AuthFailureError
 * text runs validateHandle, which checks length and the view model's regex locally and, when
 * online, asks the view model for a server availability check. The view model's uiEvents stream
 * returns results through handleEvent, and its profile stream feeds onProfileLoaded, which fills
 * the header, prefills the input once and picks creation or management wording. Saving goes from
 * onSaveClicked to viewModel.setHandle, and the SetHandleResult event either finishes the activity
 * with RESULT_OK or opens an error dialog.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityViewModel.HandleCheckError
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.util.ConnectivityUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.internal.playeridentity.HandleStatus
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

/**
 * Listeners and event handlers live in the companion object and take this fragment as an explicit
 * argument, which lets them reach private members such as viewModel and binding.
 */
class IdentityFragment : NetflixFragment() {
    /**
     * Obtained from ViewModelProvider with the host activity as owner, so any other caller asking
     * the same activity for IdentityViewModel gets this same instance.
     */
    private lateinit var viewModel: IdentityViewModel
    private lateinit var binding: IdentityFragmentBinding

    /**
     * Last value delivered by viewModel.profile; while null, updateDescription uses creation
     * wording with an empty name and validateHandle skips the own-handle comparison.
     */
    private var profile: UserProfile? = null
    /**
     * True only when the view is built without saved state; onProfileLoaded then prefills the
     * input with the existing handle, so text restored from saved state is not overwritten.
     */
    private var isInitialState: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IdentityFragmentBinding.inflate(inflater, container)

        activity?.run {
            viewModel = ViewModelProvider(this, IdentityViewModelFactory()).get(IdentityViewModel::class.java)
        }
        isInitialState = savedInstanceState == null

        // LiveData replays its latest value to a new observer once the lifecycle is active, so a
        // profile loaded before this view was created still reaches onProfileLoaded.
        viewModel.uiEvents.observe(this) { handleEvent(this, it) }
        viewModel.profile.observe(this) { onProfileLoaded(this, it) }

        viewModel.fetchProfilesList()
        // Called again from onProfileLoaded once a profile arrives, switching to management
        // wording if the profile already has a handle.
        updateDescription()

        // Every text change re-runs validateHandle, including the programmatic setText in
        // onProfileLoaded.
        binding.AuthFailureError.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no op */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateHandle(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                /* no op */
            }
        })

        binding.ParseError.setNavigationOnClickListener { onNavigateUp(this, it) }
        binding.values.setOnClickListener { onSaveClicked(this, it) }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Re-validates the current text so a connectivity change moves the status between the offline
     * error and a server availability check.
     */
    fun onNetworkChange() {
        validateHandle(binding.AuthFailureError.text.toString())
    }

    /**
     * Refreshes the character counter, cancels any pending availability check, then takes the
     * first matching branch. Length is tested before the regex, so an over-long handle reports its
     * length rather than bad characters. Example with a hypothetical minLength of 3: "ab" has
     * length 2, so it takes the too-short branch and the regex is never consulted.
     */
    private fun validateHandle(text: String) {
        binding.`Request$ResourceLocationType`.text = getString(R.string.handle_character_counter, text.length.toString())
        viewModel.cancelHandleAvailabilityCheck()

        when {
            text.isEmpty() -> {
                clearHandleStatus()
            }

            // The three local failure branches build a ValidationError result carrying the
            // regex-validation status code, pass it to showAvailabilityError, and wrap that call
            // in start/endValidateInputCLSession.
            text.isNotEmpty() && (text.length < viewModel.minLength) -> {
                viewModel.startValidateInputCLSession()
                var checkHandleAvailabilityResult = CheckHandleAvailabilityRequest.Result(
                    HandleStatus.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(
                        StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.value.toString()
                    )
                )
                showAvailabilityError(
                    checkHandleAvailabilityResult,
                    HandleCheckError.TOO_SHORT_COUNT
                )
                viewModel.endValidateInputCLSession(checkHandleAvailabilityResult)
            }

            // Equivalent to length greater than maxLength; a handle of exactly maxLength
            // characters passes on to the regex check.
            text.length >= viewModel.maxLength + 1 && text.length <= Int.MAX_VALUE -> {
                val checkHandleAvailabilityResult = CheckHandleAvailabilityRequest.Result(
                    HandleStatus.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(
                        StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.value.toString()
                    )
                )
                viewModel.startValidateInputCLSession()
                showAvailabilityError(
                    checkHandleAvailabilityResult,
                    HandleCheckError.MAX_COUNT_EXCEEDED
                )
                viewModel.endValidateInputCLSession(checkHandleAvailabilityResult)
            }

            !viewModel.regex.matches(text) -> {
                val checkHandleAvailabilityResult = CheckHandleAvailabilityRequest.Result(
                    HandleStatus.ValidationError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(
                        StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.value.toString()
                    )
                )
                viewModel.startValidateInputCLSession()
                showAvailabilityError(
                    checkHandleAvailabilityResult,
                    HandleCheckError.INVALID_CHAR
                )
                viewModel.endValidateInputCLSession(checkHandleAvailabilityResult)
            }

            // Text equal to the profile's current fullHandle, ignoring case, resets the status and
            // leaves save disabled, so no server check is made for the handle the profile already
            // has.
            profile?.fullHandle?.equals(text, true) == true -> {
                clearHandleStatus()
            }

            // Shows the checking state: neutral colors, the nullable ServerError view made
            // visible, and save disabled until handleEvent delivers the availability result.
            ConnectivityUtils.isConnected(activity) -> {
                binding.NetworkError.text = getString(R.string.handle_checking_text)
                binding.NetworkError.setTextColor(resources.getColor(R.color.primary_text_color))
                binding.JSONException.setBackgroundResource(R.drawable.handle_input_text_background)
                binding.ServerError?.visibility = View.VISIBLE
                binding.values.isEnabled = false

                viewModel.checkHandleAvailability(text)
            }

            else -> {
                // Offline: a NetworkError result with the network status code is shown locally
                // instead of calling the server.
                val checkHandleAvailabilityResult = CheckHandleAvailabilityRequest.Result(
                    HandleStatus.NetworkError,
                    viewModel.createAlertFieldsWithErrorCodeForCL(
                        StatusCode.NETWORK_ERROR.value.toString()
                    )
                )
                viewModel.startValidateInputCLSession()
                showAvailabilityError(
                    checkHandleAvailabilityResult,
                    HandleCheckError.NETWORK_ERROR
                )
                viewModel.endValidateInputCLSession(checkHandleAvailabilityResult)
            }
        }
    }

    /**
     * A localized message in the result's alert takes priority; otherwise the text is chosen from
     * clError. Example: MAX_COUNT_EXCEEDED with no alert message formats
     * handle_error_dialog_message_long with maxLength, and NOT_AVAILABLE falls through to
     * handle_error_not_available. The error styling also hides ServerError and disables save.
     */
    private fun showAvailabilityError(
        result: CheckHandleAvailabilityRequest.Result?,
        clError: HandleCheckError
    ) {
        res@ run {
            val errorMessage = result?.alert?.message?.localizedStringFields?.value
                ?: when (clError) {
                    HandleCheckError.INVALID_CHAR -> getString(R.string.handle_error_invalid_character)
                    HandleCheckError.MAX_COUNT_EXCEEDED -> getString(
                        R.string.handle_error_dialog_message_long,
                        viewModel.maxLength
                    )
                    HandleCheckError.TOO_SHORT_COUNT -> getString(
                        R.string.handle_error_dialog_message_short,
                        viewModel.minLength
                    )
                    HandleCheckError.SERVER_INTERNAL_ERROR -> getString(R.string.error_login_failure_unknown_message)
                    HandleCheckError.NETWORK_ERROR -> getString(R.string.error_no_network_title)
                    else -> getString(R.string.handle_error_not_available)
                }

            errorMessage.let {
                binding.NetworkError.text = errorMessage
                binding.JSONException.setBackgroundResource(R.drawable.handle_input_error_background)
                binding.NetworkError.setTextColor(resources.getColor(R.color.handle_input_text_border_error))
                binding.ServerError?.visibility = View.GONE
                binding.values.isEnabled = false
            }
        }
    }

    /**
     * Together with showSetHandleResult, one of only two places that enable the save control;
     * every other status path leaves it disabled.
     */
    private fun showHandleAvailable() {
        binding.NetworkError.text = getString(R.string.handle_available_text)
        binding.JSONException.setBackgroundResource(R.drawable.handle_input_available_background)
        binding.NetworkError.setTextColor(resources.getColor(R.color.handle_input_text_border_available))
        binding.ServerError?.visibility = View.GONE
        binding.values.isEnabled = true
    }

    /**
     * Returns the input to its neutral look with empty status text and save disabled.
     */
    private fun clearHandleStatus() {
        viewModel.cancelHandleAvailabilityCheck()
        binding.NetworkError.text = ""
        binding.NetworkError.setTextColor(resources.getColor(R.color.primary_text_color))
        binding.JSONException.setBackgroundResource(R.drawable.handle_input_text_background)
        binding.ServerError?.visibility = View.GONE
        binding.values.isEnabled = false
    }

    /**
     * Re-enables save and hides the NoConnectionError view shown by onSaveClicked before the null
     * check, so even a missing result restores the button.
     */
    private fun showSetHandleResult(result: SetHandleRequest.Result?) {
        binding.values.isEnabled = true
        binding.NoConnectionError.visibility = View.GONE

        if (result == null)
            return

        when (result.status) {
            HandleStatus.Ok -> {
                // An empty Intent is returned with RESULT_OK before the host activity is finished.
                val data = Intent()
                activity?.setResult(Activity.RESULT_OK, data)
                activity?.finish()
            }
            HandleStatus.NetworkError -> {
                showErrorDialog(
                    getString(R.string.error_no_network_title),
                    getString(R.string.error_no_network_message)
                )
            }
            HandleStatus.ServerInternalError -> {
                showErrorDialog(
                    getString(R.string.error_login_failure_unknown_title),
                    getString(R.string.error_login_failure_unknown_message)
                )
            }
            else -> {
                // Remaining statuses build a dialog from the server's alert fields, falling back
                // to bundled strings; nothing is shown when the host is not a NetflixActivity,
                // although save was already re-enabled above.
                val alertFields = result.alert
                val activity = activity
                if (activity is NetflixActivity) {
                    val title = alertFields?.title?.localizedStringFields?.value
                        ?: getString(R.string.handle_error_dialog_title)
                    var message = alertFields?.message?.localizedStringFields?.value
                        ?: getString(R.string.handle_error_dialog_message_generic)
                    // The parsed errorCode is appended only when it equals one of three handle
                    // status codes. Example: a code equal to PUBLIC_HANDLE_MODERATION_ERROR.value
                    // produces the message, a line separator, then error_code formatted with that
                    // value; any other code leaves the message unchanged.
                    val code = alertFields?.errorCode?.toInt()
                    val errorStatusCode = when (code) {
                        StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.value -> StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR
                        StatusCode.PUBLIC_HANDLE_MODERATION_ERROR.value -> StatusCode.PUBLIC_HANDLE_MODERATION_ERROR
                        StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.value -> StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR
                        else -> null
                    }
                    if (errorStatusCode != null) {
                        message += StringUtils.LINE_SEPARATOR + getString(
                            R.string.error_code,
                            errorStatusCode.value.toString()
                        )
                    }

                    // The button label comes from the alert's dismissAction, else label_ok.
                    val action = alertFields?.dismissAction?.label?.localizedStringFields?.value ?: getString(R.string.label_ok)

                    activity.displayServiceAgentDialog(
                        title,
                        message,
                        action,
                        { onRetry() },
                        true
                    )
                }
            }
        }
    }

    /**
     * A null title falls back to handle_error_dialog_title; the host activity is cast to
     * NetflixActivity here without a type check.
     */
    private fun showErrorDialog(title: String?, message: String) {
        val activity = this.activity as NetflixActivity
        activity.displayServiceAgentDialog(
            title ?: getString(R.string.handle_error_dialog_title),
            message,
            { onDismiss() },
            true
        )
    }

    /**
     * Creation wording is used when the profile is missing or has an empty fullHandle, otherwise
     * management wording; the profile name, or an empty string without a profile, is formatted
     * into the HTML text.
     */
    private fun updateDescription() {
        val txt = getString(
            if (profile?.fullHandle.isNullOrEmpty()) R.string.handle_creation_description_text else R.string.handle_management_description_text,
            profile?.getProfileName() ?: ""
        )

        binding.valueOf.text = Html.fromHtml(txt)
        // Tapping the description opens InterstitialDialogFragment through the activity's
        // supportFragmentManager.
        binding.valueOf.setOnClickListener { onDescriptionClicked(this, it) }
    }

    companion object {
        const val TAG = "IdentityFragment"
        fun newInstance() = IdentityFragment()

        /**
         * Availability results with a null status are ignored. NetworkError and
         * ServerInternalError map to their own fallback texts; Unknown, ModerationError and
         * UnavailableError share NOT_AVAILABLE; and a server ValidationError is shown with the
         * INVALID_CHAR fallback, though any alert message from the server still takes priority.
         */
        private fun handleEvent(fragment: IdentityFragment, event: IdentityViewModel.Event?) {
            when (event) {
                is IdentityViewModel.Event.HandleAvailabilityResult -> {
                    event.handle.let { handle ->
                        event.status?.let { status ->
                            when (status.status) {
                                HandleStatus.Ok -> fragment.showHandleAvailable()
                                else -> status?.let {
                                    it.alert?.message?.localizedStringFields?.value

                                    when (it.status) {
                                        HandleStatus.Ok -> fragment.showHandleAvailable()
                                        HandleStatus.NetworkError -> fragment.showAvailabilityError(
                                            it,
                                            HandleCheckError.NETWORK_ERROR
                                        )
                                        HandleStatus.ServerInternalError -> fragment.showAvailabilityError(
                                            it,
                                            HandleCheckError.SERVER_INTERNAL_ERROR
                                        )
                                        HandleStatus.Unknown,
                                        HandleStatus.ModerationError,
                                        HandleStatus.UnavailableError -> fragment.showAvailabilityError(
                                            it,
                                            HandleCheckError.NOT_AVAILABLE
                                        )
                                        HandleStatus.ValidationError -> fragment.showAvailabilityError(
                                            it,
                                            HandleCheckError.INVALID_CHAR
                                        )
                                        else -> { /*do nothing*/
                                        }
                                    }
                                } ?: fragment.showAvailabilityError(
                                    status,
                                    HandleCheckError.NOT_AVAILABLE
                                )
                            }
                        } ?: return
                    }
                }
                is IdentityViewModel.Event.SetHandleResult -> {
                    // Passes the status even when it is null, in which case showSetHandleResult
                    // only restores the button and hides NoConnectionError.
                    event.handle.let { fragment.showSetHandleResult(event.status) }
                }
                else -> {}
            }
        }

        private fun onNavigateUp(fragment: IdentityFragment, view: View) {
            fragment.activity?.onBackPressed()
        }

        /**
         * Online, the current text is sent to setHandle and save is disabled with
         * NoConnectionError visible until the SetHandleResult event arrives. Offline, a
         * NetworkError result is built locally so the same dialog path in showSetHandleResult
         * handles it.
         */
        private fun onSaveClicked(fragment: IdentityFragment, view: View) {
            if (ConnectivityUtils.isConnected(fragment.activity)) {
                fragment.viewModel.setHandle(fragment.binding.AuthFailureError.text.toString())
                fragment.binding.values.isEnabled = false
                fragment.binding.NoConnectionError.visibility = View.VISIBLE
            } else {
                fragment.showSetHandleResult(SetHandleRequest.Result(HandleStatus.NetworkError, null, null))
            }
        }

        private fun onDescriptionClicked(fragment: IdentityFragment, view: View) {
            fragment.activity?.run {
                InterstitialDialogFragment().show(supportFragmentManager, InterstitialDialogFragment.TAG)
            }
        }

        private fun onRetry() {
        }

        private fun onDismiss() {
        }

        /**
         * The description is refreshed even for a null profile, and only then does the method
         * return without touching the header.
         */
        private fun onProfileLoaded(fragment: IdentityFragment, profile: UserProfile?) {
            fragment.profile = profile
            fragment.updateDescription()

            if (profile == null) return

            fragment.binding.profileAvatar.profileName.text = profile.getProfileName()
            fragment.binding.profileAvatar.profileHandle.text = fragment.getString(R.string.game_handle_hint)
            fragment.binding.profileAvatar.profileHandleContainer.visibility = View.VISIBLE

            // setText fires the TextWatcher. If the existing handle passes the length and regex
            // checks, validateHandle reaches the case-insensitive match and clears the status, so
            // save stays disabled until the user types a different handle.
            if (fragment.isInitialState) {
                fragment.binding.AuthFailureError.setText(profile.fullHandle)
            }

            // The avatar loads only while the fragment is attached to an activity, which Glide
            // uses as its context.
            fragment.activity?.let { activity ->
                Glide.with(activity).load(profile.avatarUrl).into(fragment.binding.profileAvatar.avatar)
            }
            // Button and toolbar title use creation wording when the profile has no handle, and
            // management wording otherwise.
            fragment.binding.values.text = if (profile.fullHandle.isNullOrEmpty()) {
                fragment.getText(R.string.handle_creation_button_text)
            } else {
                fragment.getText(R.string.manage_handle_save_button)
            }
            fragment.binding.ParseError.title = if (profile.fullHandle.isNullOrEmpty()) {
                fragment.getText(R.string.create_game_handle_title)
            } else {
                fragment.getText(R.string.manage_game_handle_title)
            }
        }
    }
}
