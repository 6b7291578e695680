/*
 * Hosts the profile selection screen by creating the gate and PIN view models, observing their
 * navigateTo events, and placing the profiles fragment in its container. The gate model is scoped
 * to this activity, so the fragment's own ViewModelProvider(activity, ...) call gets the same
 * instance, and its profile selections come back here as events. Events are turned into finishing,
 * starting identity creation, showing or driving the PIN dialog, toggling the fragment's spinner,
 * or error dialogs. Back presses are ignored.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R

/**
 * This class displays the list of available profiles for a user.
 */
class ProfilesGateActivity : SdkBaseActivity() {

    private lateinit var viewModel: ProfilesGateViewModel
    private lateinit var pinViewModel: ProfilePinViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, ProfilesGateViewModelFactory()).get(ProfilesGateViewModel::class.java)
        viewModel.navigateTo.observe(this, { handleEvent(it) })

        pinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory()).get(ProfilePinViewModel::class.java)
        pinViewModel.navigateTo.observe(this, { handlePinEvent(it) })

        // The content view has to be set before the transaction, because replace targets
        // R.id.container, which must already be in the view hierarchy.
        setContentView(R.layout.profiles_gate_activity)

        // Only on first creation: after a configuration change the fragment manager restores the
        // existing fragment. commitNow runs synchronously, so the fragment can be found by its tag
        // as soon as this returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProfilesGateFragment.newInstance(), ProfilesGateFragment.TAG)
                .commitNow()
        }
    }

    /**
     * Handlers find the fragment by tag with a safe cast, so a progress or error event that
     * arrives while no fragment is attached changes nothing on screen.
     */
    private fun handleEvent(event: ProfilesGateViewModel.Event) {
        when (event) {
            ProfilesGateViewModel.Event.Close -> {
                finish()
            }
            is ProfilesGateViewModel.Event.NavigateToHandleFlow -> {
                IdentityActivity.startIdentityCreationActivity(this)
            }
            is ProfilesGateViewModel.Event.ShowPinDialog -> {
                // The dialog's tag must match the literal that findPinDialog searches for, or PIN
                // events could not reach it.
                ProfilePinDialogFragment.newInstance(event.profile.getProfileGuid())
                    .show(supportFragmentManager, "ProfilePinDialogFragment_TAG")
            }
            is ProfilesGateViewModel.Event.ShowLoading -> {
                (supportFragmentManager.findFragmentByTag(ProfilesGateFragment.TAG) as? ProfilesGateFragment)?.showProgress(
                    true
                )
            }
            is ProfilesGateViewModel.Event.ShowError -> {
                val fragment =
                    supportFragmentManager.findFragmentByTag(ProfilesGateFragment.TAG) as? ProfilesGateFragment
                fragment?.showProgress(false)
                val status = event.status
                // A profile-switch authentication error gets a login-required dialog whose message
                // is the membership-changed text, a line separator and the formatted error code,
                // and whose OK button ends the app through onLoginRequired. Any other status,
                // including a null one, gets the generic switch-profile error dialog.
                if (status != null && status.statusCode == StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                    val title = getString(R.string.error_title_login_required)
                    val message =
                        "${getString(R.string.nflx_membership_changed_error)}${StringUtils.LINE_SEPARATOR}${
                            getString(
                                R.string.error_code,
                                "${StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR.valueOf()}"
                            )
                        }"
                    displayServiceAgentDialog(title, message, getString(R.string.label_ok), { onLoginRequired() }, false)
                } else {
                    displayServiceAgentDialog(getString(R.string.nflx_switch_profile_error), null, true)
                }
            }
        }
    }

    private fun onLoginRequired() {
        killApp("Log in required")
    }

    /**
     * Returns null when no PIN dialog is showing, which turns every dialog call in handlePinEvent
     * into a no-op.
     */
    private fun findPinDialog() =
        supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment

    private fun handlePinEvent(event: ProfilePinViewModel.Event) {
        // Close dismisses the dialog and finishes the activity. Creation flow starts identity
        // creation but keeps this activity. Errors and loading go to the dialog. Any other event
        // is ignored.
        when (event) {
            ProfilePinViewModel.Event.Close -> {
                findPinDialog()?.dismiss()
                finish()
            }
            ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                IdentityActivity.startIdentityCreationActivity(this)
                findPinDialog()?.dismiss()
            }
            is ProfilePinViewModel.Event.ShowError -> {
                findPinDialog()?.handlePinError()
            }
            ProfilePinViewModel.Event.Loading -> {
                findPinDialog()?.showProgress(true)
            }
            else -> {}
        }
    }

    override fun getNetflixActivityName() = NetflixActivityStateManager.NetflixActivityName.ProfilesGateActivity

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 is handled. RESULT_OK asks the view model to refresh, which
        // re-feeds the fragment's profiles observer, while RESULT_CANCELED just hides the spinner.
        // Other result codes are ignored.
        when (requestCode) {
            1001 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.refreshProfilesList()
                    }
                    Activity.RESULT_CANCELED -> {
                        val fragment =
                            supportFragmentManager.findFragmentByTag(ProfilesGateFragment.TAG) as? ProfilesGateFragment
                        fragment?.showProgress(false)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The reason travels as the enum constant's name string, not as the enum itself.
         */
        const val EXTRA_REASON = "reason"
        const val TAG = "ProfilesGateActivity"

        /**
         * Start this activity
         * @param context application [Context]
         * @param reason ProfileGateReason, an enum describing why the user should see this activity
         */
        fun startProfilesGatesActivity(context: Context, reason: ProfileGateReason? = null) {
            val intent = Intent(context, ProfilesGateActivity::class.java)
            // NEW_TASK is required because the caller may pass an application context, which
            // cannot start an activity in an existing task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (reason != null) {
                intent.putExtra(EXTRA_REASON, reason.name)
            }
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // no-op. Cannot use back button to leave this activity.
    }
}
