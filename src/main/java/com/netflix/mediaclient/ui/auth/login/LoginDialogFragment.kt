/*
 * Shows a login dialog that takes an email address or phone number and a password, checks them
 * locally, and passes them with a recaptcha result to a view model that performs the login. The
 * view model comes from the hosting activity. Its navigateTo stream reports failures, which
 * inlineErrorFor and showErrorForStatus turn into inline messages under the fields. Its
 * currentCountryCode stream updates the country codes sent with a phone login. onCreateView must
 * create the binding before onViewCreated binds the views, and onDestroyView clears it. While a
 * login runs, setLoading hides the form, and reset shows it again.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.user.AvatarSize
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.LoginDialogBinding

class LoginDialogFragment : AppCompatDialogFragment() {
    /**
     * Non-null only from onCreateView to onDestroyView. The !! reads in onCreateView and
     * onViewCreated depend on that window.
     */
    private var binding: LoginDialogBinding? = null
    /**
     * Obtained through the activity's ViewModelProvider, so it outlives this dialog and is the
     * same instance for anything else scoped to that activity.
     */
    private var viewModel: SdkAuthViewModel? = null

    private var emailAddress: String? = null

    private var countryFlagPicker: CountryFlagPicker? = null

    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null
    private var emailContainer: View? = null
    private var passwordContainer: View? = null
    private var formLayout: View? = null
    private var primaryButton: NetflixTextButton? = null
    private var loginHelpButton: NetflixTextButton? = null
    private var expandButton: NetflixTextButton? = null
    private var loadingContainer: View? = null
    private var loadingView: ProgressBar? = null
    private var signingInText: TextView? = null
    private var emailError: TextView? = null
    private var passwordError: TextView? = null
    private var passwordToggle: TextView? = null
    private var recaptchaDisclaimer: RecaptchaDisclaimer? = null
    private var recaptchaManager: RecaptchaManager? = null
    /**
     * Phone-code formatting of the country matched in setCountryCode, or null when the country
     * list has no match. It is sent with every login next to selectedCountryCode.
     */
    private var formattedCountryCode: String? = null
    /**
     * The ISO country code exactly as passed to setCountryCode, kept even when no country in the
     * list matches it.
     */
    private var selectedCountryCode: String? = null
    /**
     * Flipped only by togglePasswordVisibility, and it decides which branch runs on the next tap.
     */
    private var isPasswordVisible = false

    /**
     * True between onPause and onResume.
     */
    private var isPaused = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginDialogBinding.inflate(inflater, container)
        // A transparent window background leaves only the layout's own background visible around
        // the dialog content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        activity?.let { activity ->
            SdkAuthViewModelFactory().let {
                viewModel = ViewModelProvider(activity, it).get(SdkAuthViewModel::class.java)
            }
            // Both observers use the fragment as lifecycle owner, so events are delivered only
            // while the fragment is at least started.
            viewModel?.navigateTo?.observe(this, Observer { handleEvent(it) })

            viewModel?.currentCountryCode?.observe(this, Observer { onPhoneCodeChanged(it) })
        }

        return binding!!.root
    }

    /**
     * Only ShowError is acted on. A null status becomes Statuses.UNKNOWN, which inlineErrorFor
     * maps to null, so no inline error appears, but the failure is still logged. For example,
     * USER_SIGNIN_FAILURE_INCORRECT_PASSWORD maps to ERROR_INCORRECT_PASSWORD and marks the
     * password field. Each failure is logged with AuthType.password, whether an email or a phone
     * number was entered.
     */
    private fun handleEvent(event: SdkAuthViewModel.Event) {
        when (event) {
            is SdkAuthViewModel.Event.ShowError -> {
                var status = event.status ?: Statuses.UNKNOWN
                inlineErrorFor(status)?.let { showErrorForStatus(it) }

                Logger.logEvent(
                    SignedInFailedWithErrors(
                        com.netflix.cl.model.game.Error(
                            status.statusCode.name,
                            status.statusCode.value.toString(),
                            true,
                            null
                        ),
                        AuthType.password
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Null phone codes are ignored. Otherwise the code's id is used as the ISO country code.
     */
    private fun onPhoneCodeChanged(phoneCode: PhoneCode?) {
        when {
            phoneCode == null -> {
                return
            }
            else -> {
                setCountryCode(phoneCode.id)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to dereference here because onCreateView, which assigns binding, always runs before
        // onViewCreated.
        emailInput = binding!!.content.loginEmail
        passwordInput = binding!!.content.loginPassword
        emailContainer = binding!!.content.emailHolder
        passwordContainer = binding!!.content.passwordHolder
        binding!!.content.rootLayout.apply {
            minWidth = resources.getDimensionPixelOffset(R.dimen.login_dialog_width)
            formLayout = this
        }
        primaryButton = binding!!.content.loginActionBtn
        loginHelpButton = binding!!.content.loginActionForgotPass
        loadingContainer = binding!!.loadingContainer
        // Looked up by id from the root view rather than through a binding property.
        loadingView = binding!!.root.findViewById(R.id.loading_view)
        signingInText = binding!!.signingInText
        passwordToggle = binding!!.content.showPassword
        passwordError = binding!!.content.passwordInlineError
        emailError = binding!!.content.emailInlineError
        recaptchaDisclaimer = binding!!.content.recaptchaDisclaimer
        expandButton = binding!!.content.recaptchaDisclaimerCta
        countryFlagPicker = binding!!.content.countryPicker
        countryFlagPicker?.setOnClickListener {
            openCountrySelector()
        }

        emailInput?.requestFocus()
        // The focus listeners are attached after requestFocus, so this first focus change does not
        // reach them. The selected states are therefore synced by hand here and below.
        emailContainer?.isSelected = emailInput?.hasFocus() == true
        emailInput?.setOnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }

        passwordContainer?.isSelected = passwordInput?.hasFocus() == true
        passwordInput?.setOnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }
        emailInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit to the email text clears an email error shown earlier.
                emailError?.visibility = View.GONE
                emailContainer?.setBackgroundResource(R.drawable.login_input_background)

                val enteredString = s.toString()

                // Input made only of phone characters switches to the phone number UI
                if (Regex("^[\\d+().\\- ]+$").matches(enteredString) &&
                    enteredString.length > 1
                ) {
                    // This runs on every keystroke that still matches, so the country resets to
                    // the app locale's each time. That replaces a country picked earlier in the
                    // selector. A locale with no country code leaves the codes unchanged.
                    context?.let { context ->
                        viewModel?.let { model ->
                            model.getCurrentAppLocale(context)?.let {
                                it.countryCode?.let { countryIsoCode ->
                                    setCountryCode(countryIsoCode)
                                }
                            }
                        }
                    }
                    countryFlagPicker?.visibility = View.VISIBLE
                } else {
                    // Hiding the picker does not clear selectedCountryCode or
                    // formattedCountryCode, so values set earlier still go out with an email
                    // login.
                    countryFlagPicker?.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        passwordInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                return when {
                    // Returning true consumes the action. Any other action returns false, so the
                    // keyboard's default handling still runs.
                    isImeLoginAction(actionId) -> {
                        submitLogin()
                        true
                    }
                    else -> false
                }
            }

            private fun isImeLoginAction(actionId: Int): Boolean {
                // Accepts the layout's custom login action id, IME_NULL (sent for a hardware enter
                // key), or the Done action.
                return actionId == resources.getInteger(R.integer.ime_action_login) ||
                        actionId == EditorInfo.IME_NULL ||
                        actionId == EditorInfo.IME_ACTION_DONE
            }
        }
        )
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The error clears only when the field is empty or reaches 4 characters, the same
                // value as MIN_PASSWORD_CHARS. For example, deleting from 3 characters to 0 clears
                // the error, but 2 or 3 characters keep it.
                if (passwordInput?.length() == 0 || (passwordInput?.text?.length ?: 0) >= 4) {
                    passwordError?.visibility = View.GONE
                    passwordContainer?.setBackgroundResource(R.drawable.login_input_background)
                }

                // The show/hide toggle appears only while the password has at least one character.
                if (passwordInput?.text.toString().length > 0) {
                    passwordToggle?.visibility = View.VISIBLE
                } else {
                    passwordToggle?.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        passwordToggle?.setOnClickListener { togglePasswordVisibility() }

        // The button goes through validatePasswordAndSubmit, while the keyboard action in the
        // password field calls submitLogin directly.
        binding!!.content.loginActionBtn.setOnClickListener {
            validatePasswordAndSubmit()
        }

        binding!!.content.loginActionForgotPass.setOnClickListener {
            openLoginHelp()
        }

        binding!!.content.loginActionHelp.setOnClickListener {
            openHelp()
        }

        // Created only while attached to an activity. The view model's login is called only from
        // this manager's recaptcha callback in submitLogin, so a login starts only when the
        // manager exists.
        recaptchaManager = activity?.let { RecaptchaManager(it) }
        recaptchaDisclaimer?.apply {
            visibility =
                recaptchaManager?.let { if (it.canDoRecaptcha()) View.VISIBLE else View.GONE }
                    ?: View.GONE
            // Expanding the disclaimer hides the inputs, buttons and both inline errors and shows
            // expandButton as the way back. showLoginForm restores the inputs and buttons but not
            // the errors.
            onExpandListener = {
                emailContainer?.visibility = View.GONE
                passwordContainer?.visibility = View.GONE
                primaryButton?.visibility = View.GONE
                loginHelpButton?.visibility = View.GONE
                emailError?.visibility = View.GONE
                passwordError?.visibility = View.GONE

                expandButton?.visibility = View.VISIBLE
                VolleyErrors.hideKeyboard(this@LoginDialogFragment)
            }
        }
        expandButton?.setOnClickListener {
            showLoginForm()
        }
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        // The selected state lets the container's background reflect focus.
        emailContainer?.isSelected = hasFocus
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        passwordContainer?.isSelected = passwordInput?.hasFocus() == true
    }

    /**
     * Method that decides if password is visible and toggles between password show and hide.
     * Updates the password toggle button label based on current visibility state.
     * Sets cursor position at end of password input.
     */
    private fun togglePasswordVisibility() {
        if (!isPasswordVisible) {
            passwordInput?.transformationMethod = null
            passwordInput?.text?.let { passwordInput?.setSelection(it.length) }
            passwordToggle?.text = getString(R.string.login_password_hide_label)
            isPasswordVisible = true
        } else {
            passwordInput?.transformationMethod = PasswordTransformationMethod()
            passwordInput?.text?.let { passwordInput?.setSelection(it.length) }
            passwordToggle?.text = getString(R.string.login_password_show_label)
            isPasswordVisible = false
        }
    }

    /**
     * Shows the inline error for a too short password, then tries to log in.
     */
    private fun validatePasswordAndSubmit() {
        // This shows the error and error background for a short password, but still calls
        // submitLogin. submitLogin repeats the length check and cancels before any network call.
        if (passwordInput?.text.toString().length < MIN_PASSWORD_CHARS) {
            passwordError?.visibility = View.VISIBLE
            passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
            passwordInput?.requestFocus()
        }
        submitLogin()
    }

    private fun openLoginHelp() {
        // The intent starts only if some installed activity can handle it, which avoids
        // ActivityNotFoundException. It returns silently when the fragment is detached.
        Intent(Intent.ACTION_VIEW, LOGIN_HELP_URL).let {
            (activity ?: return).let { activity ->
                if (it.resolveActivity(activity.packageManager) != null) {
                    startActivity(it)
                }
            }
        }
    }

    private fun openHelp() {
        Intent(Intent.ACTION_VIEW, HELP_URL).let {
            (activity ?: return).let { activity ->
                if (it.resolveActivity(activity.packageManager) != null) {
                    startActivity(it)
                }
            }
        }
    }

    /**
     * Reverses the disclaimer's expand listener, then sets up the disclaimer's clickable
     * learn-more link again.
     */
    private fun showLoginForm() {
        emailContainer?.visibility = View.VISIBLE
        passwordContainer?.visibility = View.VISIBLE
        primaryButton?.visibility = View.VISIBLE
        loginHelpButton?.visibility = View.VISIBLE
        expandButton?.visibility = View.GONE

        // recaptcha disclaimer logic
        recaptchaDisclaimer?.setupClickableLearnMore()
    }

    /**
     * Both checks always run, so both inline errors can appear together, and focus ends on the
     * email field because it is checked last. For example, an empty email with password "abc"
     * shows both errors and focuses email. setError(null) clears the EditText's own error popup,
     * which is separate from the inline TextViews.
     */
    private fun submitLogin() {
        emailInput?.setError(null)
        passwordInput?.setError(null)
        emailAddress = emailInput?.text.toString()
        // Captured in locals so the recaptcha callback logs in with the values present at submit
        // time, even if the fields change while the request is pending.
        val email = emailAddress
        val password = passwordInput?.text.toString()
        var cancel = false
        var focusView: View? = null

        // Check for a valid password.
        if (StringUtils.isBlank(password) || password.length < MIN_PASSWORD_CHARS) {
            passwordError?.setText(R.string.label_password_inline_error)
            passwordError?.visibility = View.VISIBLE
            focusView = passwordInput
            cancel = true
        }

        if (StringUtils.isBlank(email)) {
            emailError?.setText(R.string.invalid_email)
            emailError?.visibility = View.VISIBLE
            focusView = emailInput
            cancel = true
        }

        if (cancel) {
            focusView?.requestFocus()
        } else {
            signingInText?.setText(R.string.login_progress_signing_in)

            passwordInput?.apply {
                // Hides the soft keyboard before the form is swapped for the loading view.
                val imm: InputMethodManager =
                    this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.windowToken, 0)
            }

            // The form stays hidden until setLoading(false) runs, which in this class happens only
            // through reset.
            setLoading(true)
            "can we do recaptcha:${recaptchaManager?.canDoRecaptcha()}"
            recaptchaManager?.getRecaptcha(object : RecaptchaManager.RecaptchaResponseCallback {
                override fun onRecaptchaResponse(result: RecaptchaManager.RecaptchaResponse) {
                    // Called in the callback whatever the recaptcha result is. The token, response
                    // time and error are passed through unchanged, together with the country codes
                    // from setCountryCode and a fixed 320 avatar size.
                    viewModel?.login(
                        LoginParams(
                            email,
                            password,
                            formattedCountryCode,
                            selectedCountryCode,
                            false,
                            result.responseTime,
                            result.token,
                            result.error,
                            AvatarSize.SIZE_320
                        )
                    )
                }
            })
        }
    }

    private fun setLoading(loading: Boolean) {
        // The loading container and spinner always share one visibility, and the form always takes
        // the opposite.
        val visibility = if (loading) View.VISIBLE else View.GONE
        loadingContainer?.visibility = visibility
        loadingView?.visibility = visibility
        formLayout?.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * handleEvent passes only the codes inlineErrorFor returns: ERROR_UNRECOGNIZED_EMAIL,
     * ERROR_INCORRECT_PASSWORD and NGP_LOGIN_INCORRECT_PHONE_NUMBER. Codes not listed here show
     * nothing.
     */
    private fun showErrorForStatus(statusCode: StatusCode) {
        when (statusCode) {
            // Three email-side codes share the account-not-found message under the email field.
            StatusCode.ERROR_UNRECOGNIZED_EMAIL,
            StatusCode.ERROR_UNRECOGNIZED_CONSUMPTION,
            StatusCode.ERROR_UNRECOGNIZED_REDIRECT -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailError?.setText(R.string.error_account_not_found_email_inline)
                emailInput?.requestFocus()
            }
            StatusCode.ERROR_UNRECOGNIZED_PHONE -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                // Show account not Found error in the email error
                emailError?.setText(R.string.error_account_not_found_phone_inline)
                emailInput?.requestFocus()
            }
            StatusCode.ERROR_INCORRECT_PASSWORD -> {
                passwordError?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordError?.setText(R.string.error_incorrect_password_inline)
                passwordInput?.requestFocus()
            }
            // A password that is not set shows the same incorrect-password text as a wrong
            // password.
            StatusCode.ERROR_ACCOUNT_PASSWORD_NOT_SET -> {
                passwordError?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordError?.setText(R.string.error_incorrect_password_inline)
                passwordInput?.requestFocus()
            }
            StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER -> {
                emailError?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                // Show account not Found error in the email error
                emailError?.setText(R.string.error_account_not_found_phone_inline)
                emailInput?.requestFocus()
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        "Login is paused$isPaused"
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Each resume moves focus back to the email field, even if the password field had focus
        // before the pause.
        emailInput?.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here matches its non-null window. The view fields bound in
        // onViewCreated are not cleared.
        binding = null
    }

    /**
     * Public entry point that brings the form back after a login attempt. It does not clear fields
     * or inline errors.
     */
    fun reset() {
        setLoading(false)
    }

    /**
     * Called from the phone-code observer and from the email watcher. It updates both country
     * fields and the flag together.
     */
    private fun setCountryCode(countryIsoCode: String) {
        selectedCountryCode = countryIsoCode

        // Matches the ISO code case-insensitively, so "us" matches "US". Gives null when the
        // country list has no value, no entry matches, or the matched entry has no code.
        formattedCountryCode = viewModel?.countries?.value?.firstOrNull {
            countryIsoCode.equals(it.code, ignoreCase = true)
        }?.let {
            PhoneCode(
                id = it.code ?: return@let null,
                countryPhoneCode = it.phoneCodePrefix ?: "",
                countryName = it.name?.value ?: ""
            ).formattedCountryCode
        }

        // The flag is updated with the raw ISO code even when no listed country matched.
        countryFlagPicker?.updateFlag(countryIsoCode)
    }

    private fun openCountrySelector() {
        val activity = activity ?: return
        // The tag check means repeated taps on the picker do not stack a second selector on top of
        // an open one.
        if (activity.supportFragmentManager.findFragmentByTag("CountrySelectorTakeoverDialogFragment") == null) {
            // Preselects the view model's current country, falling back to the app locale's
            // country. Both can be null.
            val currentCountryIsoCode = viewModel?.currentCountryCode?.value?.id
                ?: viewModel?.getCurrentAppLocale(activity)?.countryCode

            CountrySelectorTakeoverDialogFragment.newInstance(currentCountryIsoCode)
                .show(activity.supportFragmentManager, "CountrySelectorTakeoverDialogFragment")
        }
    }

    companion object {
        val TAG = "LoginFragment_TAG"
        val LOGIN_HELP_URL: Uri = Uri.parse("http://www.streaming.example/loginhelp?netflixsource=android")
        private val HELP_URL: Uri = Uri.parse("http://www.streaming.example/help?netflixsource=android")

        /**
         * Minimum password length enforced by submitLogin and validatePasswordAndSubmit.
         */
        const val MIN_PASSWORD_CHARS = 4

        /** The inline error this form shows for a failed login's [status]; null when it shows none. */
        fun inlineErrorFor(status: Status): StatusCode? = when {
            // Matching uses equality against each known Status, so any other status, including
            // Statuses.UNKNOWN, falls through to null.
            Statuses.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID == status -> StatusCode.ERROR_UNRECOGNIZED_EMAIL
            Statuses.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD == status -> StatusCode.ERROR_INCORRECT_PASSWORD
            Statuses.NGP_LOGIN_INCORRECT_PHONE_NUMBER == status -> StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER
            else -> null
        }
    }
}
