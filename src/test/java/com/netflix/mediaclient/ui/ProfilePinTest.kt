package com.netflix.mediaclient.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.IProfilePinRepository
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J24: the PIN goes out at its fourth digit; a wrong one clears the field and shows the error. */
@RunWith(RobolectricTestRunner::class)
class ProfilePinTest {
    /** Accepts only "4321". */
    private class Repository : IProfilePinRepository {
        val tries = mutableListOf<Pair<String, String>>()
        override fun selectProfile(profileId: String, enteredPin: String, onResult: (Status, UserProfile?) -> Unit) {
            tries += profileId to enteredPin
            onResult(if (enteredPin == "4321") Statuses.OK else Statuses.PROFILE_ACCESS_PIN_INCORRECT, null)
        }
    }

    @Test
    fun aWrongPinIsClearedAndTheRightOneClosesTheGate() {
        val repository = Repository()
        val controller = Robolectric.buildActivity(ProfilesGateActivity::class.java)
        ViewModelProvider(controller.get(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = ProfilePinViewModel(repository) as T
        }).get(ProfilePinViewModel::class.java)
        val activity = controller.setup().get()
        ProfilePinDialogFragment.newInstance("guid-1").show(activity.supportFragmentManager, ProfilePinDialogFragment.TAG)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ProfilePinDialogFragment.TAG)!!.requireView()
        val pin = dialog.findViewById<EditText>(R.id.pin_input)!!

        pin.setText("123")
        assertEquals(0, repository.tries.size)
        pin.setText("1234")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("guid-1" to "1234"), repository.tries)
        assertEquals("", pin.text.toString())
        assertTrue(pin.isEnabled)
        assertEquals(activity.getString(R.string.label_pin_error), dialog.findViewById<TextView>(R.id.pin_message)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pin_ic_input_error)!!.visibility)

        pin.setText("4321")
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
