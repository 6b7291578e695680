/*
 * Passes the status of a finished profile refresh to the lambda, after the superclass handler has
 * run.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager

class RefreshProfilesCallback(
    private val callback: (Status) -> Unit
) : GameUserManager.SimpleCallback() {
    override fun onRefreshProfilesComplete(status: Status) {
        super.onRefreshProfilesComplete(status)
        callback.invoke(status)
    }
}
