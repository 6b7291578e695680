/*
 * Checks which dialog SdkErrorActivity shows for a status. SdkUiImpl launches the screen, and the
 * activity is then built from the intent that was started. The GameAppContext is allocated without
 * its constructor, with only its context field set to the application. Titles and messages are
 * read through the AppCompat title id and the platform message id.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.user.UserAgentRig.allocate
import com.netflix.mediaclient.service.user.UserAgentRig.set
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.impl.SdkUiImpl
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.GameAppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.netflix.mediaclient.service.user.c.ServerError as LimitStatus

/** The blocking error screen the SDK opens for a status picks its dialog from it; every dialog ends the app. */
@RunWith(RobolectricTestRunner::class)
class SdkErrorActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the screen as the SDK's UI does for [status]. */
    private fun open(status: Status): Activity {
        // Allocated without running the constructor; only the context field is set, to the
        // application.
        val context = allocate(GameAppContext::class.java)
        set(context, "context", app)
        SdkUiImpl(context).launchErrorActivityForStatus(status)
        // The intent is taken from the application's started-activity queue, where the launch put
        // it.
        return Robolectric.buildActivity(SdkErrorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun shownDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun updateRequiredOpensTheStoreAndEndsTheApp() {
        val activity = open(Statuses.NGP_ACCESS_APP_UPDATE_REQUIRED)
        val dialog = shownDialog()
        assertEquals(activity.getString(R.string.error_game_update_title), dialog.title())
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.error_game_update_cta), button.text.toString())

        button.performClick()
        ShadowLooper.idleMainLooper()
        val store = shadowOf(activity).nextStartedActivity
        // The store intent's data must be the market details URI for this package.
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        // After sending the user to the store, the activity must also finish.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun networkErrorsShowTheNoNetworkDialogWithTheirCode() {
        val activity = open(NetflixStatus(StatusCode.NO_CONNECTIVITY))
        val dialog = shownDialog()
        assertEquals(activity.getString(R.string.error_no_network_title), dialog.title())
        val message = dialog.message()
        // The message must end with the error-code line holding NO_CONNECTIVITY's code, -11.
        assertTrue(message, message.endsWith(activity.getString(R.string.error_code, "-11")))
    }

    @Test
    fun aServerMessageIsShownOnlyForATemporaryStatus() {
        // Expected suffix: a line separator, then the error-code line with
        // NGP_LIMIT_NO_SLOTS_AVAILABLE's value.
        val code = StringUtils.LINE_SEPARATOR + app.getString(R.string.error_code, StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE.value.toString())
        // LimitStatus carries a localized server message, which is shown before the code line.
        open(LimitStatus.JSONException(app, "NO_SLOTS_AVAILABLE", LocalizedStrings().apply { value = "All your game slots are in use." }))
        assertEquals("All your game slots are in use.$code", shownDialog().message())
        // The same code in a plain NetflixStatus: its own message is hidden and the generic
        // unknown-failure text is shown instead.
        open(NetflixStatus(StatusCode.NGP_LIMIT_NO_SLOTS_AVAILABLE).apply { message = "not for the user" })
        assertEquals(app.getString(R.string.error_login_failure_unknown_message) + code, shownDialog().message())
    }

    @Test
    fun aSuccessShowsNothing() {
        // For OK the activity finishes at once and no dialog is ever shown.
        assertTrue(open(Statuses.OK).isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
