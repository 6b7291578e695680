/*
 * Forwards the status of a finished login unchanged to the lambda, after the superclass handler
 * runs.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager

class LoginCallback(
    private val callback: (Status) -> Unit
) : GameUserManager.SimpleCallback() {
    override fun onLoginComplete(status: Status) {
        super.onLoginComplete(status)
        callback.invoke(status)
    }
}
