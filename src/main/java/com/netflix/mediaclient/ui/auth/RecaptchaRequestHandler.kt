/*
 * Gets one reCAPTCHA token from Google Play Services and hands it to a callback on the main
 * thread. execute checks the device, fetches the login configuration through uam, starts a timer,
 * then runs init and execute on the reCAPTCHA client. Every outcome (token, failure or timeout)
 * goes through either sendError or onExecuteSuccess. Each of these clears pendingCallback before
 * posting, so only the first outcome reaches the caller. The handler watches the activity
 * lifecycle so the reCAPTCHA handle is closed when the activity is destroyed.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.android.app.NetflixStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.util.MainHandler

/**
 * Wraps the Google Play Services Recaptcha v3 API for a single request.
 *
 * To use this:
 * create one and call execute with a callback. Once the callback returns, do not
 * reuse, discard it and make a new one.
 */
class RecaptchaRequestHandler(val activity: ComponentActivity, caller: RecaptchaManager.RecaptchaResponseCallback) : LifecycleObserver {
    var caller: RecaptchaManager.RecaptchaResponseCallback = caller
    // Callback still waiting for a response; cleared once a response has been posted.
    private var pendingCallback: RecaptchaManager.RecaptchaResponseCallback? = caller
    /**
     * Set only in onInitSuccess and read by onDestroy; stays null if init never succeeded.
     */
    private var recaptchaHandle: RecaptchaHandle? = null
    /**
     * Assigned when the timer is armed in execute; sendError and onExecuteSuccess cancel it
     * through this reference.
     */
    private var timeoutRunnable: TimeoutRunnable? = null

    init {
        // Registration is needed for onDestroy to receive ON_DESTROY.
        activity.lifecycle.addObserver(this)
    }

    companion object {
        const val MIN_RECAPTCHA_V3_VERSION = 20200525
        private val TAG = "nf_recaptcha"
        /**
         * Returns OK only if the activity is alive and Play Services is installed, at least
         * MIN_RECAPTCHA_V3_VERSION, and reports SUCCESS; each other case has its own code.
         */
        fun canDoRecaptcha(activity: Activity): StatusCode {
            if (activity.isFinishing || activity.isDestroyed) {
                return StatusCode.NGP_ACTIVITY_FINISHED
            }
            try {
                val packageInfo = activity.packageManager?.getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0)
                if (packageInfo  == null) {
                    return StatusCode.NGP_GPS_NOT_INSTALLED
                }
                VolleyErrors.debug(TAG, "GPS packageInfo found=%d needed=%d", PackageInfoCompat.getLongVersionCode(packageInfo), MIN_RECAPTCHA_V3_VERSION)
                // Compares the long version code, so newer version code formats are compared as
                // full numbers.
                if (PackageInfoCompat.getLongVersionCode(packageInfo) < MIN_RECAPTCHA_V3_VERSION) {
                    return StatusCode.NGP_GPS_OLD_VERSION
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return StatusCode.NGP_GPS_NOT_INSTALLED
            }
            val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)

            // SERVICE_UPDATING gets its own code; any other non-success result maps to
            // NGP_GPS_INELIGIBLE_OTHER.
            when (availability) {
                ConnectionResult.SUCCESS -> {
                    return StatusCode.OK
                }
                ConnectionResult.SERVICE_UPDATING -> {
                    return StatusCode.NGP_GPS_UPDATING
                }

                else -> {
                    return StatusCode.NGP_GPS_INELIGIBLE_OTHER
                }
            }
        }
    }

    /**
     * The entry point for recaptcha. This will not call the callback
     * during this stack. Do not call it again after the callback
     * happens, instead create a new handler.
     */
    fun execute() {
        var status = canDoRecaptcha(activity)
        if (status.isError()) {
            // An elapsed time of -1 marks a response where no timing was measured. The error is
            // posted through sendError, not delivered on this stack.
            sendError(NetflixStatus(status), -1)
            return
        }
        var uam = NetflixPlatformProvider.INSTANCE.netflixPlatform?.valueOf()?.NetworkError(UserAgent::class.java)
        if (uam == null) {
            sendError(NetflixStatus(StatusCode.NGP_PLATFORM_NOT_CREATED), -1)
            return
        }

        uam.getNgpLoginConfiguration(object: UserAgent.NgpLoginConfigCallback {
            override fun onLoginConfigSuccess(configResponse: NgpLoginConfigurationResponse) {
                // The config arrives asynchronously, so the activity may have closed in the
                // meantime.
                if (activity.isFinishing || activity.isDestroyed) {
                    sendError(NetflixStatus(StatusCode.NGP_ACTIVITY_FINISHED), -1)
                    return
                }
                val config = configResponse.rootResponse.data.acquisitionLoginConfiguration.recaptchaConfiguration
                val siteKey = config?.siteKey
                val startTime = System.currentTimeMillis()
                // Clamps to 1000..3000 ms, for example 500 becomes 1000, 5000 becomes 3000 and
                // 2000 stays 2000. With no config the default is 3000.
                val timeout = if (config != null) {
                    config.timeoutMs.coerceAtLeast(1000).coerceAtMost(3000)
                } else {
                    3000
                }
                // A missing siteKey fails before any timer is armed.
                if (siteKey == null) {
                    sendError(NetflixStatus(StatusCode.NGP_NO_SITE_KEY), -1)
                    return
                }
                timeoutRunnable = TimeoutRunnable(timeout)
                // The timer is armed before init, so one timeout covers both the init and execute
                // steps.
                MainHandler.handler.postDelayed(timeoutRunnable!!, timeout.toLong())
                // Chains init, then onInitSuccess, then execute, then onExecuteSuccess or
                // onExecuteFailure; any failure routes to sendError.
                Recaptcha.getClient(activity).init(siteKey)
                        .addOnSuccessListener { handle -> onInitSuccess(this@RecaptchaRequestHandler, startTime, handle) }
                        .addOnFailureListener { exception -> onInitFailure(this@RecaptchaRequestHandler, exception) }
            }

            override fun onLoginConfigFail(res: Status) {
                sendError(res, -1)
            }

        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Nothing to close if init never succeeded.
        recaptchaHandle ?: return
        Recaptcha.getClient(activity).close(recaptchaHandle!!)
    }

    /**
     * Inner so it can call the enclosing sendError. It reports the whole timeout as the elapsed
     * time.
     */
    private inner class TimeoutRunnable(val timeout: Int) : Runnable {
        override fun run() {
            sendError(NetflixStatus(StatusCode.NGP_GPS_TIME_OUT), timeout)
        }
    }

    /**
     * Cancels the timer, builds a response with no token and the status code value as the error
     * text, logs it, and posts it to the main thread.
     */
    private fun sendError(status: Status, elapsed: Int) {
        if (timeoutRunnable != null) {
            MainHandler.handler.removeCallbacks(timeoutRunnable!!)
        }
        var response = RecaptchaManager.RecaptchaResponse(null, status.statusCode.value.toString(), elapsed, status)
        Logger.logEvent(ErrorOccurred(com.netflix.cl.model.game.ErrorType.identity, com.netflix.cl.model.game.Error(status.statusCode.name, status.statusCode.value.toString(), null, null)))
        // Captures and clears the callback so later outcomes post a null caller, which
        // deliverResponse ignores. For example, a timeout after a failure is still logged but not
        // delivered.
        val captured = pendingCallback
        pendingCallback = null
        MainHandler.handler.post(java.lang.Runnable { deliverResponse(captured, response) })
    }

    /**
     * handler is the same instance passed as this@RecaptchaRequestHandler. The handle is kept so
     * onDestroy can close it.
     */
    private fun onInitSuccess(handler: RecaptchaRequestHandler, startTime: Long, handle: RecaptchaHandle) {
        handler.recaptchaHandle = handle
        Recaptcha.getClient(handler.activity).execute(handle, RecaptchaAction("login"))
                .addOnSuccessListener({ data -> onExecuteSuccess(handler, startTime, data) })
                .addOnFailureListener({ data -> onExecuteFailure(startTime, handler, data) })
    }

    private fun onExecuteSuccess(handler: RecaptchaRequestHandler, startTime: Long, data: RecaptchaResultData) {
        if (handler.timeoutRunnable != null) {
            MainHandler.handler.removeCallbacks(handler.timeoutRunnable!!)
        }
        // Time since just before init, so for example a start at 1000 and an end at 1850 give 850.
        var elapsed = (System.currentTimeMillis() - startTime).toInt()
        val response = RecaptchaManager.RecaptchaResponse(data.tokenResult, null, elapsed, Statuses.OK)
        val captured = handler.pendingCallback
        handler.pendingCallback = null
        // Posting keeps delivery on the main thread; clearing pendingCallback makes a late timeout
        // do nothing for the caller.
        MainHandler.handler.post(java.lang.Runnable { deliverResponse(captured, response) })
    }

    private fun onExecuteFailure(startTime: Long, handler: RecaptchaRequestHandler, data: java.lang.Exception) {
        // Measured from the same startTime as a success, so the failure time includes init.
        val elapsed = (System.currentTimeMillis() - startTime).toInt()
        handler.sendError(NetflixStatus(StatusCode.NGP_GPS_EXECUTE_ERROR), elapsed)
    }

    private fun onInitFailure(handler: RecaptchaRequestHandler, exception: java.lang.Exception) {
        // Init failures carry no timing, hence -1.
        handler.sendError(NetflixStatus(StatusCode.NGP_GPS_INIT_ERROR), -1)
    }

    private fun deliverResponse(caller: RecaptchaManager.RecaptchaResponseCallback?,
                                response: RecaptchaManager.RecaptchaResponse) {
        // A null caller means a response was already delivered, so this call does nothing.
        caller?.onRecaptchaResponse(response)
    }
}
