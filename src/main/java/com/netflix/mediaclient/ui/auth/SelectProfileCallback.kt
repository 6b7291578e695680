/*
 * Answers a finished profile change with the status and the manager's currentProfile as read at
 * that moment. The userId and name passed to onProfileChangeComplete are not forwarded.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class SelectProfileCallback(
    private val callback: (Status, UserProfile?) -> Unit,
    private val manager: GameUserManager
) : GameUserManager.SimpleCallback() {
    override fun onProfileChangeComplete(status: Status, userId: String?, name: String?) {
        super.onProfileChangeComplete(status, userId, name)
        callback.invoke(status, manager.currentProfile)
    }
}
