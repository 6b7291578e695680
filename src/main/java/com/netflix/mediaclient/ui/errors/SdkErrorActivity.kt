/*
 * Turns a status code passed in the launching intent into a blocking dialog whose action ends the
 * app, or finishes at once when the status is not an error. startSdkErrorActivity starts the
 * activity in a new task with the caller's extras. onCreate reads the code (falling back to the
 * last one shown), maps it to a status and records it in lastErrorCode. It then picks one of four
 * dialogs: no network, game update required, init failure, or a generic login failure.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.e.LoggingHelper
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R

class SdkErrorActivity: SdkBaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var scStatus: Status
        // Without the extra, the previously recorded lastErrorCode is reused, so a bare relaunch
        // repeats the last error. On first use in the process that fallback is INTERNAL_ERROR.
        val statusCodeInt = intent.getIntExtra("status_code_int_value", lastErrorCode)
        val statusCode = StatusCode.valueOf(statusCodeInt)
        // An int that StatusCode.valueOf does not recognise gives null and is treated as OK, which
        // ends in finish() below.
        if (statusCode == null) {
            scStatus = Statuses.OK
        } else {
            scStatus = NetflixStatus(statusCode)
            scStatus.setTemporary(intent.getBooleanExtra("status_code_should_show_message", false))
            scStatus.setMessage(intent.getStringExtra("status_code_should_display_message"))
        }

        // This is recorded even for OK, so after an unrecognised code the next launch without
        // extras falls back to OK's code instead of INTERNAL_ERROR.
        lastErrorCode = scStatus.statusCode.valueOf()

        if (scStatus.isError) {
            val code = scStatus.statusCode

            if (LoggingHelper.isNetworkError(code)) {
                displayServiceAgentDialog(
                    getString(R.string.error_no_network_title),
                    getString(R.string.error_no_network_message) + StringUtils.LINE_SEPARATOR +
                        getString(R.string.error_code, code.valueOf().toString()), null,
                    { killForNoNetwork() }, false
                )
            } else if (code == StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED) {
                // This is the only branch that supplies a button label. Its action sends the user
                // to the Play Store before the app is ended.
                displayServiceAgentDialog(
                    getString(R.string.error_game_update_title),
                    getString(R.string.error_game_update_message) + StringUtils.LINE_SEPARATOR +
                        getString(R.string.error_code, code.valueOf().toString()),
                    getString(R.string.error_game_update_cta),
                    { openPlayStoreAndKill() }, false
                )
            } else if (code == StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION) {
                displayServiceAgentDialog(
                    getString(R.string.sdk_init_failed_title),
                    getString(R.string.sdk_init_failed_message) + StringUtils.LINE_SEPARATOR +
                        getString(R.string.error_code, code.valueOf().toString()),
                    { killForInitError() }, false
                )
            } else {
                // A status flagged temporary through the "status_code_should_show_message" extra
                // shows the caller's message. Any other status gets the fixed unknown-failure
                // text. Either way the numeric code is appended on a new line.
                var errorMessage: String?
                if (scStatus.isTemporary) {
                    errorMessage = scStatus.message
                } else {
                    errorMessage = getString(R.string.error_login_failure_unknown_message)
                }

                displayServiceAgentDialog(
                    getString(R.string.error_login_failure_unknown_title),
                    errorMessage + StringUtils.LINE_SEPARATOR +
                        getString(R.string.error_code, code.valueOf().toString()), null,
                    { killForGenericError() }, false
                )
            }
        } else {
            // A non-error status has nothing to show, so the activity closes immediately.
            finish()
        }
    }

    private fun killForInitError() {
        killApp("Initialization error");
    }

    private fun openPlayStoreAndKill() {
        goPlayStoreAndKillApp()
    }

    private fun killForNoNetwork() {
        killApp("No network connectivity");
    }

    private fun killForGenericError() {
        killApp("Something went wrong");
    }

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.SdkErrorActivity

    /**
     * lastErrorCode is mutable process-wide state shared by every launch of this activity.
     */
    companion object {
        const val TAG = "SdkErrorActivity"
        // Default error value set to INTERNAL_ERROR
        var lastErrorCode = StatusCode.INTERNAL_ERROR.valueOf()

        fun startSdkErrorActivity(context: Context, bundle: Bundle?) {
            val starter = Intent(context, SdkErrorActivity::class.java)
            // NEW_TASK lets callers pass a non-Activity context, such as an application or service
            // context, which Android requires for starting an activity.
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            bundle?.let {
                starter.putExtras(it)
            }
            context.startActivity(starter)
        }
    }
}
