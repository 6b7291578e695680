package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.nfgsdk.R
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

/** J28: the blocking error screen picks its dialog from the status code; every dialog ends the app. */
@RunWith(RobolectricTestRunner::class)
class SdkErrorActivityTest {
    private fun open(code: Int): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SdkErrorActivity::class.java)
            .putExtra("status_code_int_value", code)
        return Robolectric.buildActivity(SdkErrorActivity::class.java, intent).setup().get()
    }

    private fun shownDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun updateRequiredOpensTheStoreAndEndsTheApp() {
        val activity = open(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED.value)
        val dialog = shownDialog()
        assertEquals(activity.getString(R.string.error_game_update_title), dialog.title())
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.error_game_update_cta), button.text.toString())

        button.performClick()
        ShadowLooper.idleMainLooper()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun networkErrorsShowTheNoNetworkDialogWithTheirCode() {
        val activity = open(StatusCode.NO_CONNECTIVITY.value)
        val dialog = shownDialog()
        assertEquals(activity.getString(R.string.error_no_network_title), dialog.title())
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.endsWith(activity.getString(R.string.error_code, "-11")))
    }

    @Test
    fun aSuccessOrAnUnknownCodeShowsNothing() {
        for (code in listOf(StatusCode.OK.value, 123456)) {
            val activity = open(code)
            assertTrue(activity.isFinishing)
            assertNull(ShadowDialog.getLatestDialog())
        }
    }
}
