/*
 * Drives the SDK's sign-in activity under Robolectric with a UserAgentRig that answers two named
 * requests from canned JSON: a login configuration carrying a reCAPTCHA site key, and a login
 * failure whose cause is INCORRECT_PASSWORD. The rig must be started and installed as the
 * platform, and Play services must appear installed at the reCAPTCHA version, before the activity
 * is built. Only then do the welcome dialog and the login form come up. Each rig.idle() lets
 * queued work and answers land before the next assertion, and the @After hook removes the platform
 * so later tests do not inherit it.
 */
package com.netflix.mediaclient.ui

import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.UserAgentRig
import com.netflix.mediaclient.ui.auth.RecaptchaRequestHandler
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.nfgsdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/**
 * From the welcome dialog to the login form, whose input checks (button or keyboard) run before any
 * sign-in. The login goes to the user agent with the error of reCAPTCHA (its stand-in never starts), and an
 * incorrect password comes back inline, with no dialog over it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoginFlowTest.PlayServicesUpToDate::class])
class LoginFlowTest {
    /** Play services present and up to date on the device; their own check wants Google's signature. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesUpToDate {
        /**
         * Robolectric runs this in place of the real method for every test in the class; returning
         * SUCCESS for any context makes the availability check pass.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
    }

    /**
     * Runs after each test, whether it passed or failed, so the next test does not find this
     * test's platform installed.
     */
    @After
    fun removePlatform() = UserAgentRig.removePlatform()

    @Test
    fun theFormChecksItsInputAndShowsAnIncorrectPasswordInlineOnly() {
        val rig = UserAgentRig()
        // Answers are keyed by request name; the form needs this configuration, with its 2000 ms
        // reCAPTCHA timeout, before it can sign in.
        rig.answers["ngpLoginConfiguration"] =
            "{\"data\":{\"ngpLoginConfiguration\":{\"flowKey\":\"f\",\"recaptchaConfiguration\":{\"siteKey\":\"k\",\"timeoutMs\":2000}},\"countries\":[]}}"
        // Every login request gets a LoginFailure with cause INCORRECT_PASSWORD, which the form
        // must later show under the password field.
        rig.answers["FetchAccountDataMSLRequest"] =
            "{\"data\":{\"ngpLogin\":{\"__typename\":\"LoginFailure\",\"cause\":\"INCORRECT_PASSWORD\"}}}"
        // start and installPlatform both come before the activity is built, so the activity finds
        // a running user agent.
        rig.start()
        rig.installPlatform()
        // The version is set to exactly MIN_RECAPTCHA_V3_VERSION, so the version check is tested
        // at its boundary value.
        shadowOf(rig.app.packageManager).installPackage(PackageInfo().also {
            it.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE
            it.longVersionCode = RecaptchaRequestHandler.MIN_RECAPTCHA_V3_VERSION.toLong()
        })
        val activity = Robolectric.buildActivity(SdkAuthActivity::class.java).setup().get()
        rig.idle()

        // The non-null assertion fails the test here if start-up did not show the welcome dialog.
        val welcome = activity.supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)!!
        welcome.requireView().findViewById<View>(R.id.button)!!.performClick()
        rig.idle()
        val form = activity.supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)!!.requireView()
        // Local helper that finds a view in the form by id and fails at once if it is missing.
        fun <T : View> view(id: Int) = form.findViewById<T>(id)!!
        val email = view<EditText>(R.id.login_email)
        val password = view<EditText>(R.id.login_password)
        val submit = view<View>(R.id.login_action_btn)

        // Only phone characters, more than one, switch to phone mode with its country picker.
        email.setText("+1 555")
        assertEquals(View.VISIBLE, view<View>(R.id.country_picker).visibility)
        // "a1" holds a letter, so phone mode ends and the country picker is hidden again.
        email.setText("a1")
        assertEquals(View.GONE, view<View>(R.id.country_picker).visibility)

        email.setText("player@example.com")
        // A three-character password fails the form's check before any request is sent; the
        // four-character "abcd" used below passes it.
        password.setText("abc")
        submit.performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.password_inline_error).visibility)
        assertEquals(activity.getString(R.string.label_password_inline_error), view<TextView>(R.id.password_inline_error).text.toString())
        // The keyboard's login key runs the same check and shows the same error.
        password.setText("")
        password.setText("abc")
        // imeActionId is passed as the action, so the field's editor-action listener treats it as
        // the login key.
        password.onEditorAction(password.imeActionId)
        assertEquals(View.VISIBLE, view<View>(R.id.password_inline_error).visibility)

        // An empty email with a valid password must show the invalid-email error on its own line.
        email.setText("")
        password.setText("abcd")
        submit.performClick()
        assertEquals(activity.getString(R.string.invalid_email), view<TextView>(R.id.email_inline_error).text.toString())
        assertEquals(View.VISIBLE, view<TextView>(R.id.email_inline_error).visibility)
        rig.idle()
        // After idling, the only request name sent is the configuration; distinct() folds repeats,
        // so neither invalid attempt reached sign-in.
        assertEquals(listOf("ngpLoginConfiguration"), rig.sent.distinct())

        email.setText("player@example.com")
        submit.performClick()
        rig.idle()
        // The rig records each request name with the profile it went as; the valid submit must be
        // the last one sent.
        assertEquals("FetchAccountDataMSLRequest as TEMP_PROFILE_ID", rig.sent.last())
        // The request body is passed as the failure message, so a failed check prints what was
        // actually sent.
        assertTrue(rig.bodies.last(), rig.bodies.last().contains("\"error\":\"${StatusCode.NGP_GPS_INIT_ERROR.value}\""))
        assertEquals(View.VISIBLE, view<View>(R.id.password_inline_error).visibility)
        assertEquals(activity.getString(R.string.error_incorrect_password_inline), view<TextView>(R.id.password_inline_error).text.toString())
        // No AlertDialog may be among the dialogs shown, so the failure appears only inline.
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
    }
}
