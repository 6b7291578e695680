/*
 * The CL logger is started on a platform that keeps each event it is sent. A signed-in platform is
 * then installed for p1, with handle rules of 4 to 12 lowercase letters, and IdentityActivity is
 * started for a result from a plain activity. The test moves the main looper's clock to drive the
 * handle field. A too-short name is refused on the device. Longer names are sent after a pause and
 * answered by hand through SignedInPlatform's next and answer, and the helper text and the save
 * button follow each answer. A refused save shows a dialog; the accepted one finishes the screen
 * with RESULT_OK.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.netflix.cl.Logger
import com.netflix.cl.Platform
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialHandleCardFragment
import com.netflix.nfgsdk.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * A signed-in player without a handle picks one under the profile's rules; each free-looking name is
 * checked with the server after a pause, and the one saved goes back to the starter as RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class HandleCreationTest {
    /**
     * Every event the logger is sent, in order; the rejection check below reads the last
     * ValidateInputRejected among them.
     */
    private val events = mutableListOf<JSONObject>()

    @After
    fun noPlatform() = SignedInPlatform.uninstall()

    @Test
    fun aHandleIsCheckedThenSavedUnderTheProfilesRules() {
        // The clock is fixed at 1 ms and there is no error reporter, so events differ only by what
        // the screen logs.
        Logger.start(object : Platform {
            override fun getErrorReporter(): Platform.ErrorReporter? = null
            override fun getCurrentTimeInMs() = 1L
            override fun send(event: JSONObject) { events += event }
            override fun flush() {}
        })
        // These rules drive every check below: "abc" is under the minimum of 4, while "taken" and
        // "freename" fit both the length limits and the pattern and so go to the server.
        SignedInPlatform.install("p1", """{"guid":"p1","name":"Ann","profileGamingId":"gp","profileLoggingId":"log",
            "gamerAccessToken":"tok","handleConfiguration":{"minHandleLength":4,"maxHandleLength":12,"handlePattern":"^[a-z]+$","isHandleRequired":true}}""")
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        IdentityActivity.startIdentityCreationActivity(starter)
        // Started for a result, which is how the RESULT_OK at the end gets back to the starter.
        val started = shadowOf(starter).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        val activity = Robolectric.buildActivity(IdentityActivity::class.java, started.intent).setup().get()
        // Lets the screen's posted setup run before its views are looked up.
        ShadowLooper.idleMainLooper()
        val input = activity.findViewById<EditText>(R.id.handle_input_field)!!
        val status = activity.findViewById<TextView>(R.id.handle_helper_text)!!
        val save = activity.findViewById<View>(R.id.handle_creation_button)!!

        // The description opens the sample cards.
        activity.findViewById<View>(R.id.handle_desc)!!.performClick()
        ShadowLooper.idleMainLooper()
        val cards = activity.supportFragmentManager.findFragmentByTag(InterstitialDialogFragment.TAG) as InterstitialDialogFragment
        assertTrue(cards.childFragmentManager.fragments.single() is InterstitialHandleCardFragment)
        cards.dismiss()

        // The profile's minimum (4, not the fallback 3) is checked here, and nothing is sent.
        input.setText("abc")
        // 400 ms is past the 300 ms after which the later names are sent, so an empty queue shows
        // the short name never went to the server.
        ShadowLooper.idleMainLooper(400, MILLISECONDS)
        assertEquals(activity.getString(R.string.handle_error_dialog_message_short, 4), status.text.toString())
        assertTrue(SignedInPlatform.noneSent())

        input.setText("taken")
        // Save stays disabled while a name waits for its server check.
        assertFalse(save.isEnabled)
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        val check = SignedInPlatform.next()
        assertEquals("""{"handle":"taken"}""", JSONObject(check.body).getJSONObject("variables").toString())
        // An answer carrying an alert stops at the alert fragment's hidden field name; this one has none.
        SignedInPlatform.answer(check, """{"data":{"upiHandleAvailability":{"__typename":"UPIHandleUnavailable"}}}""")
        // The unavailable answer turns into the not-available helper text rather than a dialog.
        SignedInPlatform.until { status.text.toString() == activity.getString(R.string.handle_error_not_available) }
        // The rejection is logged with the status code's value, as a string, in errorCode.
        assertEquals(StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.valueOf().toString(),
            events.last { it.optString("type") == "ValidateInputRejected" }.getString("errorCode"))

        input.setText("freename")
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        SignedInPlatform.answer(SignedInPlatform.next(), """{"data":{"upiHandleAvailability":{"__typename":"UPIHandleAvailable"}}}""")
        SignedInPlatform.until { save.isEnabled }
        assertEquals(activity.getString(R.string.handle_available_text), status.text.toString())

        // A refusal keeps the screen open with its dialog and lets the player try again.
        save.performClick()
        // Saving also waits out the pause before its request appears in the queue.
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        val refused = SignedInPlatform.next()
        // The operation name tells the set request apart from the availability checks sent before
        // it.
        assertEquals("upiSetHandle", JSONObject(refused.body).getString("operationName"))
        SignedInPlatform.answer(refused, """{"data":{"upiSetHandle":{"__typename":"UPIHandleValidationError"}}}""")
        SignedInPlatform.until { save.isEnabled }
        assertEquals(activity.getString(R.string.handle_error_dialog_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Dismissed so that the retry below starts from the form, not from the dialog.
        ShadowDialog.getLatestDialog().dismiss()

        save.performClick()
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        val set = SignedInPlatform.next()
        SignedInPlatform.answer(set, """{"data":{"upiSetHandle":{"__typename":"UPISetHandleSuccess","handle":{"__typename":"UPIHandle","fullHandle":"freename#7"}}}}""")
        // The success answer carries the full handle; finishing is what hands RESULT_OK back to
        // the starter.
        SignedInPlatform.until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
