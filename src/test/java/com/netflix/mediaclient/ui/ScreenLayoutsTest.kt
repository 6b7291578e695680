/*
 * Inflates SDK screens in a bare FragmentActivity to check that they build and bind. One test adds
 * the handle-card fragment and compares its texts with the sample strings. The other inflates or
 * binds a list of generated view bindings, so a layout missing an id that its binding requires
 * fails the test by throwing.
 */
package com.netflix.mediaclient.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialHandleCardFragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.CurrentLocationBinding
import com.netflix.nfgsdk.databinding.DeviceInfoBinding
import com.netflix.nfgsdk.databinding.FlagPickerBinding
import com.netflix.nfgsdk.databinding.PinDialogBinding
import com.netflix.nfgsdk.databinding.ProfilesGateBinding
import com.netflix.nfgsdk.databinding.RecaptchaDisclaimerBinding
import com.netflix.nfgsdk.databinding.WelcomeGamesBinding
import com.netflix.nfgsdk.databinding.GamesMenuViewBinding
import com.netflix.nfgsdk.databinding.InterstitialSocialCardBinding
import com.netflix.nfgsdk.databinding.ProfileViewBinding
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.databinding.InterstitialLeaderboardCardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenLayoutsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun handleCardScreenShowsTheSampleProfile() {
        val fragment = InterstitialHandleCardFragment()
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val card = fragment.requireView()
        assertEquals(activity.getString(R.string.intersititial_handle_card_profile_name), card.findViewById<TextView>(R.id.profile_name)!!.text.toString())
        assertEquals(activity.getString(R.string.handle_example_sassycat), card.findViewById<TextView>(R.id.profile_handle)!!.text.toString())
        // The handle container must be visible, not just filled.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.profile_handle_container)!!.visibility)
    }

    /** Each binding throws when its layout lacks a view it requires. */
    @Test
    fun everyLayoutHasTheViewsItsBindingRequires() {
        val inflater = activity.layoutInflater
        WelcomeGamesBinding.inflate(inflater, null)
        PinDialogBinding.inflate(inflater, null)
        ProfilesGateBinding.inflate(inflater, null)
        // Beyond not throwing, the binding's ServerError field must be non-null after inflation.
        assertNotNull(IdentityFragmentBinding.inflate(inflater, null).ServerError)
        InterstitialLeaderboardCardBinding.inflate(inflater, null)
        InterstitialSocialCardBinding.inflate(inflater, null)
        // These two bindings are inflated with the inflater alone.
        GamesMenuViewBinding.inflate(inflater)
        ProfileViewBinding.inflate(inflater)
        // These two layouts are inflated by resource id and then bound to the resulting view.
        CurrentLocationBinding.bind(inflater.inflate(R.layout.list_item_country_selector_takeover, null))
        DeviceInfoBinding.bind(inflater.inflate(R.layout.device_info, null))
        // These two are inflated into a throwaway LinearLayout parent.
        RecaptchaDisclaimerBinding.inflate(inflater, LinearLayout(activity))
        FlagPickerBinding.inflate(inflater, LinearLayout(activity))
    }
}
