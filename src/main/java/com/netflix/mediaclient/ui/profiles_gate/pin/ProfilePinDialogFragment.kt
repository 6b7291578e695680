package com.netflix.mediaclient.ui.profiles_gate.pin

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.PinDialogBinding

/**
 * A [DialogFragment] used to show a PIN entry dialog. The PIN in this case is
 * used to unlock a profile.
 */
class ProfilePinDialogFragment : AppCompatDialogFragment() {
    /**
     * The local backing set of [PinDialogBinding] that houses the
     * layout for the various views.
     */
    private var binding: PinDialogBinding? = null

    /**
     * Gets or sets the pin input.
     *
     * @property pinInput
     */
    private var pinInput: EditText? = null

    /**
     * Gets or sets the error icon.
     *
     * @property errorIcon
     */
    private var errorIcon: ImageView? = null

    /**
     * Gets or sets the progress bar.
     *
     * @property progressBar
     */
    private var progressBar: ProgressBar? = null

    /**
     * Gets or sets the error text.
     *
     * @property errorText
     */
    private var errorText: NetflixTextView? = null

    /**
     * Gets or sets the profile id.
     *
     * @property profileId
     */
    private var profileId: String? = null

    /**
     * Gets or sets a value indicating whether [isShowingProgress].
     */
    private var isShowingProgress = false

    /**
     * The [ProfilePinViewModel] backing reference.
     */
    private var viewModel: ProfilePinViewModel? = null

    /**
     * The binding is created here and released in onDestroyView. The view fields below are cached
     * from it, so every use of them is null-safe.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PinDialogBinding.inflate(inflater, container)
        // This is null unless the fragment was built through newInstance. In that case no PIN is
        // ever submitted, because both submit paths need an id.
        profileId = arguments?.getString(ARG_PROFILE_ID)

        activity?.let {
            // The view model is scoped to the hosting activity, not to this dialog, so anything
            // fetching it from that activity shares the same instance and its navigateTo events.
            viewModel = ViewModelProvider(it, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        }

        binding!!.also {
            pinInput = it.pinInput
            progressBar = it.progressSpinner
            errorIcon = it.pinIcInputError
            errorText = it.pinMessage

            // Here `it` is the clicked view, which shadows the binding. The fragment is passed
            // explicitly because the handler lives in the companion object.
            it.pinForgot.setOnClickListener { openProfileLockUrl(this, it) }
        }

        //Hookup input views.
        pinInput?.setOnEditorActionListener { view, actionId, _ ->
            val enteredPin = view.text.toString()
            // An explicit Done submits only once at least MIN_PIN_LENGTH characters are entered.
            // Returning false lets the default editor action handling run.
            if (actionId == EditorInfo.IME_ACTION_DONE && enteredPin.length >= MIN_PIN_LENGTH) {
                activity?.let {
                    profileId?.let { id ->
                        viewModel?.selectProfile(id, enteredPin)
                    }
                }
                true
            } else {
                false
            }
        }
        pinInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //Get the available pin value.
                val enteredPin = s.toString()

                // While progress is shown, text changes neither submit again nor reset the error
                // state.
                if (isShowingProgress) {
                    return
                }

                if (enteredPin.length >= MIN_PIN_LENGTH) {
                    // Input is disabled at the threshold so no further digits are typed while the
                    // request runs. handlePinError enables it again.
                    pinInput?.isEnabled = false
                    activity?.let {
                        profileId?.let { id ->
                            viewModel?.let {
                                it.selectProfile(id, s.toString())
                            }
                        }
                    }
                } else {
                    // Below the threshold, for example after deleting a digit, the input is
                    // enabled again and the error marker and icon are cleared.
                    pinInput?.isEnabled = true
                    pinInput?.setError(null, null)
                    errorIcon?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // This usually runs before the view is attached and focused, so focusPin normally takes
        // the focus-listener path.
        focusPin()
        return binding!!.root
    }

    /**
     * Handle a PIN error.
     *
     */
    fun handlePinError() {
        // Clearing fires afterTextChanged, whose short-input branch hides the icon. The error text
        // and icon are set after the clear, so they stay visible.
        pinInput?.text?.clear()
        pinInput?.isEnabled = true
        errorText?.setText(R.string.label_pin_error)
        errorIcon?.visibility = View.VISIBLE
        showProgress(false)
        focusPin()
    }

    /**
     * Handle displaying the progress view.
     *
     * @param showProgress The value to display.
     */
    fun showProgress(showProgress: Boolean) {
        // The input goes INVISIBLE rather than GONE, so it keeps its layout space while the
        // progress bar shows.
        isShowingProgress = showProgress

        val vis = if(showProgress) View.VISIBLE else View.GONE
        val invisInput = if(showProgress) View.INVISIBLE else View.VISIBLE

        progressBar?.visibility = vis
        pinInput?.visibility = invisInput
    }

    /**
     * Focus [pinInput].
     */
    private fun focusPin() {
        //Focus the pin editor text.
        pinInput?.let { pinInput ->
            if (!pinInput.isFocused) {
                //Show the keyboard once focus arrives.
                pinInput.setOnFocusChangeListener { _, hasFocus ->
                    pinInput.postDelayed({
                        // hasFocus is the value from the focus change; it is not rechecked after
                        // the 100 ms delay. The listener stays attached, so every later focus gain
                        // shows the keyboard again.
                        showKeyboardIfGainedFocus(hasFocus, this@ProfilePinDialogFragment, pinInput)
                    }, SHOW_KEYBOARD_DELAY_MS)
                }
                pinInput.requestFocus()
            } else { //Already focused, show the keyboard right away.
                // The view already has focus, so no focus change will fire. The keyboard must be
                // shown directly.
                getInputMethodManager(activity)?.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        //Clean up the keyboard.
        pinInput?.let {
            // The keyboard was shown with SHOW_IMPLICIT, so HIDE_IMPLICIT_ONLY is enough to hide
            // it.
            getInputMethodManager(activity)?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        // Every dismissal posts Cancelled, including one that follows a result.
        viewModel?.cancelPinSelection()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The tag used to find and open fragments.
         */
        const val TAG = "ProfilePinDialogFragment_TAG"

        /**
         * The lock URL.
         */
        private const val PROFILE_LOCK_URL = "http://www.streaming-service.example/profiles/lock/"

        /**
         * The argument key holding the profile id.
         */
        private const val ARG_PROFILE_ID = "profileId"

        /**
         * The number of digits after which the PIN is submitted.
         */
        private const val MIN_PIN_LENGTH = 4

        /**
         * Delay before showing the keyboard after a focus change.
         */
        private const val SHOW_KEYBOARD_DELAY_MS = 100L

        /**
         * Creates and returns a new [ProfilePinDialogFragment] for the provided [profileId].
         */
        fun newInstance(profileId: String): ProfilePinDialogFragment {
            // The id goes into the arguments so it survives when the framework recreates the
            // fragment through its no-arg constructor.
            return ProfilePinDialogFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_PROFILE_ID, profileId)
                }
            }
        }

        /**
         * Opens the profile lock URL in a browser if an activity can handle the [Intent].
         *
         * @param fragment The [ProfilePinDialogFragment] calling from.
         * @param view The clicked [View].
         */
        private fun openProfileLockUrl(fragment: ProfilePinDialogFragment, view: View) {
            // The profile id is appended as is, as the last path segment.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(PROFILE_LOCK_URL + fragment.profileId))
            val resolveInfo = fragment.activity?.let { browserIntent.resolveActivity(it.packageManager) }
            // resolveActivity returns null when no app handles the intent; startActivity would
            // then throw ActivityNotFoundException.
            if (resolveInfo != null) {
                fragment.startActivity(browserIntent)
            }
        }

        /**
         * Gets the [InputMethodManager] from the provided [activity]. If activity is null
         * returns null.
         *
         * @param activity The activity or null.
         *
         * @return The [InputMethodManager].
         */
        private fun getInputMethodManager(activity: Activity?): InputMethodManager? {
            // This returns null while the fragment is detached, so callers skip the keyboard call.
            return activity?.let {
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
        }

        /**
         * Shows the soft keyboard for [pinInput] if [hasFocus] and the [getInputMethodManager]
         * is not null.
         */
        private fun showKeyboardIfGainedFocus(hasFocus: Boolean, fragment: ProfilePinDialogFragment, pinInput: EditText) {
            if (hasFocus) {
                getInputMethodManager(fragment.activity)?.let {
                    //Show the keyboard.
                    it.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }
}
