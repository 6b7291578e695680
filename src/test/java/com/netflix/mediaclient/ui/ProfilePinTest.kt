/*
 * Runs the profiles gate offline with a UserAgentRig whose stored preferences hold two profiles,
 * p1 current and p2 PIN-locked, and a cached PIN 4321 for p2. Both guids are added to the rig's
 * MSL users. The rig is started and installed before connectivity is cut and the gate is built.
 * Each idle lets the PIN check finish before its assertions.
 */
package com.netflix.mediaclient.ui

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import com.netflix.mediaclient.service.user.UserAgentRig
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.nfgsdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A PIN-locked profile chosen at the gate asks for its PIN, which goes to the user agent at the fourth
 * digit; offline it is checked against the PIN kept from the last online switch. A wrong one clears the field
 * and shows the error; the right one switches and closes the gate.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePinTest {
    @After
    fun removePlatform() = UserAgentRig.removePlatform()

    @Test
    fun aWrongPinShowsTheErrorAndTheRightOneSwitches() {
        val rig = UserAgentRig()
        // Id fields shared by both stored profile objects and appended to each.
        val ids = ",\"profileGamingId\":\"g\",\"profileLoggingId\":\"l\",\"gamerAccessToken\":\"t\""
        rig.pref("useragent_userprofiles_data", "[{\"guid\":\"p1\",\"name\":\"A\"$ids},{\"guid\":\"p2\",\"name\":\"B\",\"isPinLocked\":true$ids}]")
        rig.pref("useragent_user_data", "{\"userGuid\":\"p1\"}")
        rig.pref("useragent_current_profile_id", "p1")
        // The PIN kept for p2; offline, the entered digits are compared against this value.
        rig.pref("pin_cache", "{\"p2\":\"4321\"}")
        rig.mslUsers.addAll(listOf("p1", "p2"))
        val agent = rig.start()
        rig.installPlatform()
        shadowOf(rig.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(ProfilesGateActivity::class.java).setup().get()
        rig.idle()
        // referencedIds[1] is the second profile in the gate's flow, p2, the locked one.
        activity.findViewById<View>(activity.findViewById<Flow>(R.id.profilesFlow)!!.referencedIds[1])!!.performClick()
        rig.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ProfilePinDialogFragment_TAG")!!.requireView()
        val pin = dialog.findViewById<EditText>(R.id.pin_input)!!

        // Four digits trigger the check at once; 1234 does not match 4321.
        pin.setText("1234")
        rig.idle()
        assertEquals("", pin.text.toString())
        assertTrue(pin.isEnabled)
        assertEquals(activity.getString(R.string.label_pin_error), dialog.findViewById<TextView>(R.id.pin_message)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pin_ic_input_error)!!.visibility)
        assertFalse(activity.isFinishing)
        // After a wrong PIN the gate stays open and p1 is still current.
        assertEquals("p1", agent.currentProfileGuid)

        // The cleared field takes the cached PIN, which switches to p2 and finishes the gate.
        pin.setText("4321")
        rig.idle()
        assertTrue(activity.isFinishing)
        assertEquals("p2", agent.currentProfileGuid)
    }
}
