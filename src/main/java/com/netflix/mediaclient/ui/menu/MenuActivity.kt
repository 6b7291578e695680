/*
 * Hosts the menu screen as a MenuFragment and relays outside events to it and to the PIN dialog. A
 * ProfilePinViewModel emits navigation events, and each handler looks up the PIN dialog or menu
 * fragment by its tag, doing nothing when that fragment is absent. Network changes, back presses
 * and activity results are forwarded to the menu fragment the same way.
 */
package com.netflix.mediaclient.ui.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.nfgsdk.R

class MenuActivity : SdkBaseActivity() {
    companion object {
        fun startMenuSettingsActivity(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }
    }
    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.MenuActivity

    /**
     * The provider returns the same instance across configuration changes, so each recreated
     * activity re-registers its observer on it.
     */
    private lateinit var pinViewModel : ProfilePinViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vmFactory = ProfilePinViewModelFactory()
        pinViewModel = ViewModelProvider(this,vmFactory).get(ProfilePinViewModel::class.java)
        // With the activity as lifecycle owner, events arrive only while it is started, and the
        // observer is dropped on destroy.
        pinViewModel.navigateTo.observe(this, { onEvent ->
            when (onEvent) {
                // Close dismisses any open PIN dialog and then ends the whole menu activity.
                ProfilePinViewModel.Event.Close -> {
                    val prevFragment = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment
                    prevFragment?.dismiss()
                    finish()
                }

                // The identity activity is started before the dialog is dismissed, and this
                // activity stays open underneath it.
                ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                    IdentityActivity.startIdentityCreationActivity(this)

                    // Dismiss the PIN dialog
                    val prevFragment = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment
                    prevFragment?.dismiss()
                }

                //PIN error
                is ProfilePinViewModel.Event.ShowError ->
                {
                    // ShowError is matched with is because it is a type rather than a single
                    // object; the dialog stays open to show the error.
                    val prevFragment = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment
                    prevFragment?.handlePinError()
                }

                //loading event
                 ProfilePinViewModel.Event.Loading ->{
                     val prevFragment = supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG") as? ProfilePinDialogFragment
                     prevFragment?.showProgress(true)
                }

                //PIN entry cancelled, refresh the profiles list
                ProfilePinViewModel.Event.Cancelled->{
                    // Cancelling refreshes the menu's profile list rather than closing anything.
                    val frag = supportFragmentManager.findFragmentByTag("MenuFragment") as? MenuFragment
                    frag?.fetchProfilesList()
                }
           }

        })

        setContentView(R.layout.menu_activity)
        // On recreation the fragment manager restores MenuFragment under the same tag, so adding
        // it again would duplicate it; commitNow makes it findable by tag before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MenuFragment.newInstance(), "MenuFragment")
                .commitNow()
        }
    }

    override fun onNetworkChange() {
        super.onNetworkChange()
        val frag = supportFragmentManager.findFragmentByTag("MenuFragment") as? MenuFragment
        frag?.onNetworkChange()
    }

    override fun onBackPressed() {
        val frag = supportFragmentManager.findFragmentByTag("MenuFragment") as? MenuFragment
        // The fragment is notified before super, which may finish the activity.
        frag?.onActivityBackPressed()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 is handled; other result codes are ignored, and nothing happens
        // when the menu fragment is missing.
        if (requestCode == 1001) {
            val frag = supportFragmentManager.findFragmentByTag("MenuFragment")
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (frag is MenuFragment) {
                        frag.onHandleUpdated()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    if (frag is MenuFragment) {
                        frag.hideLoadingScreen()
                    }
                }
            }
        }
    }
}
