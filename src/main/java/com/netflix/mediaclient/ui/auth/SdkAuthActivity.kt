/*
 * Runs the SDK sign-in flow as an activity. It reads the device memory level, creates an
 * SdkAuthViewModel through SdkAuthViewModelFactory, asks it to check the auth status, and then
 * reacts to each Event the view model posts on navigateTo. NavigateTo events show the welcome or
 * login dialog fragments, or hand off to ProfilesGateActivity. ShowError events for the login flow
 * either reach onAppUpdateRequired or reopen login with the error, and Close finishes the
 * activity. Dialogs are looked up by fragment tag, so repeated events reuse a dialog that is
 * already shown instead of stacking a second one.
 */
package com.netflix.mediaclient.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.service.ParseError
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.util.DeviceInfo
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.nfgsdk.R

class SdkAuthActivity : SdkBaseActivity() {

    companion object {
        const val TAG = "SdkAuthActivity"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
         * context, start this screen.
         */
        fun startSdkAuthActivity(context: Context) {
            Intent(context, SdkAuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                context.startActivity(it)
            }
        }
        private fun log(msg: String) = Log.d(TAG, msg)
    }

    private lateinit var viewModel: SdkAuthViewModel

    /**
     * checkAuthStatus runs before the observer is attached. The first event is not lost, because
     * LiveData keeps its latest value and delivers it once the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("onCreate()")
        // The stored memory level is cleared and then read again from this context, so the WELCOME
        // memory check uses a value taken at this launch.
        DeviceInfo.clearMemoryLevel()
        DeviceInfo.readMemoryLevel(this)

        // Initialize ViewModel
        viewModel = ViewModelProvider(
                this,
                SdkAuthViewModelFactory()
        ).get(SdkAuthViewModel::class.java)

        // Start the flow
        viewModel.checkAuthStatus()

        // Setup observation
        viewModel.navigateTo.observe(this) { event -> handleNavigation(event) }
        // Tapping outside the window does not finish the activity, so the flow continues until an
        // event below ends it.
        setFinishOnTouchOutside(false)
    }

    /**
     * Close matches none of the when branches and falls into the empty else; the check after the
     * when handles it. ShowPinDialog and ShowLoading are not acted on here.
     */
    private fun handleNavigation(event: SdkAuthViewModel.Event) {
        log("VM navigate event $event")
        when (event) {
            is SdkAuthViewModel.Event.NavigateTo -> {
                log("launchDialog ${event.destination}")
                // HANDLE_CREATION reaches the empty else branch and changes nothing on this
                // screen.
                when (event.destination) {
                    SdkAuthViewModel.AuthFlow.WELCOME -> {
                        // When the memory check fails, the agent dialog is shown first and its OK
                        // callback opens welcome, so the user reaches the welcome dialog on both
                        // paths.
                        if (!DeviceInfo.meetsMemoryRequirement())
                            displayServiceAgentDialog(
                                getString(R.string.ngp_device_requirements_not_met_title),
                                    getString(R.string.npg_device_requirements_not_met_message),
                                    getString(R.string.label_ok),
                                    {showWelcome()},
                                    true
                            )
                        else showWelcome()
                    }
                    SdkAuthViewModel.AuthFlow.LOGIN -> showLogin()
                    SdkAuthViewModel.AuthFlow.PROFILES_GATE -> {
                        log("showProfilesGate and finish activity")
                        // The profiles gate runs as its own activity, and this one finishes so it
                        // is not left underneath.
                        val intent = Intent(this@SdkAuthActivity, ProfilesGateActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
            is SdkAuthViewModel.Event.ShowError -> {
                log("showErrorDialog and launch flow: " + event.destination + " error: " + event.status)
                // An error for any flow other than LOGIN finishes the activity, for example the
                // PROFILES_GATE errors from profile listing, refresh or selection.
                when (event.destination) {
                    SdkAuthViewModel.AuthFlow.LOGIN -> {
                        // The === check is identity, so only that exact Statuses instance takes
                        // this branch. If either lookup below returns null, handling stops without
                        // reopening login or finishing.
                        if (event.status === Statuses.NGP_ACCESS_APP_UPDATE_REQUIRED) {
                            val platformClientContext = ParseError.NetworkError() ?: return
                            val sdkUiApi = platformClientContext.values() ?: return
                            sdkUiApi.onAppUpdateRequired()
                        }
                        else {
                            // For other login errors, the login dialog is reset, or created if it
                            // is absent, before handleErrors receives the status.
                            showLogin()
                            handleErrors(event.status)
                        }
                    }
                    else -> finish()
                }
            }
            else -> {}
        }
        // Close is an object with no branch in the when above, so it is checked here after the
        // when completes.
        if (event == SdkAuthViewModel.Event.Close) {
            log("VM navigate close event")
            finish()
        }
    }

    override fun onResume() {
        log("onResume()")
        super.onResume()
    }

    override fun onPause() {
        log("onPause()")
        super.onPause()
    }

    override fun finish() {
        log("finishing activity...")
        super.finish()
    }

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName {
        return NetflixActivityStateManager.NetflixActivityName.SdkAuthActivity
    }

    override fun onDestroy() {
        log("onDestroy() activity")
        super.onDestroy()
    }

    // Dismisses the welcome dialog, then shows the login dialog or resets the one already shown
    private fun showLogin() {
        val welcomeFragment = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) as? WelcomeDialogFragment
        welcomeFragment?.dismiss()
        val loginDialog = supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)
        if (loginDialog == null) {
            val dialog = LoginDialogFragment().apply {
                // A dialog that is not cancelable cannot be dismissed by the back button or by an
                // outside touch.
                setCancelable(false)
            }
            dialog.show(supportFragmentManager, LoginDialogFragment.TAG)
        } else (loginDialog as? LoginDialogFragment)?.reset()

    }

    private fun showWelcome() {
        // If a fragment already exists under this tag, nothing happens, so a repeated WELCOME
        // event does not add a second dialog.
        val welcomeDialog = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)
        if (welcomeDialog == null) {
            val dialog = WelcomeDialogFragment().apply {
                setCancelable(false)
            }
            dialog.show(supportFragmentManager, WelcomeDialogFragment.TAG)
        }
    }
}
