package com.netflix.mediaclient.ui.auth

import androidx.activity.ComponentActivity
import com.netflix.mediaclient.android.app.Status

/**
 * RecaptchaManager provides a high level interface to getting
 * recaptcha v3 tokens for use in communication with the backend.
 *
 * canDoRecaptcha returns true if the client has access to recaptcha,
 *  that is, if Google Play Services is installed, up to date, and
 *  available.
 *
 * getRecaptcha returns a token asynchronously via callback. Once the
 *  login configuration has arrived it will try to get a value, but
 *  will not spend more than three seconds. It will then return an
 *  error.
 *
 * getRecaptcha returns an error via callback on failure or timeout.
 *  The shortest failure is basically instant, when the client is too
 *  old.
 */
class RecaptchaManager(val activity: ComponentActivity) {
    /**
     * False for any non-OK status, including a finishing activity or Play Services that are
     * missing, too old or updating.
     */
    fun canDoRecaptcha() : Boolean {
        return RecaptchaRequestHandler.canDoRecaptcha(activity).isSuccess()
    }
    /**
     * Each call gets a new handler, because a handler delivers at most one response and must not
     * be reused.
     */
    fun getRecaptcha(callback: RecaptchaResponseCallback) {
        RecaptchaRequestHandler(activity, callback).execute()
    }

    /**
     * error is non-null if the recaptcha failed.
     */
    data class RecaptchaResponse(val token: String?, val error: String?, val responseTime: Int, val status: Status)
    /**
     * Invoked through a post on MainHandler, never synchronously inside getRecaptcha.
     */
    interface RecaptchaResponseCallback {
        fun onRecaptchaResponse(result: RecaptchaResponse)
    }
}
