/*
 * Relays the login configuration result to a two-argument lambda after the superclass handler
 * runs. The response is nullable and is passed on as received, so callers must check it
 * themselves.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse

class LoginConfigCallback(
    private val callback: (Status, NgpLoginConfigurationResponse?) -> Unit
) : GameUserManager.SimpleCallback() {
    override fun onLoginConfigResponse(status: Status, response: NgpLoginConfigurationResponse?) {
        super.onLoginConfigResponse(status, response)
        callback.invoke(status, response)
    }
}
