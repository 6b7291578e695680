package com.netflix.mediaclient.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.nfgsdk.R

/**
 * Base of the SDK's screens: tells [NetflixActivityStateManager] about its lifecycle and offers the
 * dialogs and exits the screens use.
 */
abstract class NetflixActivity : AppCompatActivity() {
    companion object {
        const val TAG = "NetflixActivity"
    }

    abstract fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetflixActivityStateManager.onNetflixActivityCreate(this)
    }

    override fun onStart() {
        super.onStart()
        NetflixActivityStateManager.onNetflixActivityStart(this)
    }

    override fun onStop() {
        super.onStop()
        NetflixActivityStateManager.onNetflixActivityStop(this)
    }

    override fun finish() {
        super.finish()
        NetflixActivityStateManager.onNetflixActivityExplicitFinish(getNetflixActivityName())
    }

    /**
     * A dialog with one button ([buttonText], or OK). [onDismiss] runs however the dialog goes away;
     * only a [cancelable] dialog can be dismissed with back or a tap outside.
     */
    fun displayServiceAgentDialog(title: String, message: String?, buttonText: String?, onDismiss: (() -> Unit)?, cancelable: Boolean) {
        val dialog = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText ?: getString(R.string.label_ok), null)
            .setCancelable(cancelable)
            .setOnDismissListener { onDismiss?.invoke() }
            .create()
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.show()
    }

    fun displayServiceAgentDialog(title: String, message: String?, onDismiss: (() -> Unit)?, cancelable: Boolean) =
        displayServiceAgentDialog(title, message, null, onDismiss, cancelable)

    fun displayServiceAgentDialog(title: String, message: String?, cancelable: Boolean) =
        displayServiceAgentDialog(title, message, null, null, cancelable)

    /**
     * Shows a failed status (a null one counts as failed) in a dialog: its message, or the generic
     * failure text when it has none. A login error that the login form shows inline gets no dialog.
     */
    fun handleErrors(status: Status?) {
        if (status != null && (!status.isError || LoginDialogFragment.inlineErrorFor(status) != null)) return
        displayServiceAgentDialog(
            getString(R.string.error_login_failure_unknown_title),
            status?.message ?: getString(R.string.error_login_failure_unknown_message),
            true
        )
    }

    /** Closes every activity of the task and ends the process. */
    fun killApp(reason: String) {
        Log.i(TAG, "killApp: $reason")
        finishAffinity()
        Process.killProcess(Process.myPid())
    }

    /** Opens this app's page in the Play Store (when a store is installed), then ends the app. */
    fun goPlayStoreAndKillApp() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no app store to open", e)
        }
        killApp("App update required")
    }
}
