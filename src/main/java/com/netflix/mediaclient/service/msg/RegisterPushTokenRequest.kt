/*
 * Sends a GraphQL mutation that registers a push device token and reports the outcome through
 * ResponseCallback. The constructor builds the request body once from the token and the app's
 * version name, and ExtLogger returns it, while ServerError and send supply the endpoint and a
 * fixed name string. A response string passed to JSONException is parsed into
 * RegisterPushConsentResponse, and any parse failure is rethrown as VolleyError. valueOf turns the
 * parsed result into onSuccess or onError, and values forwards a ready Status straight to onError.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.android.volley.VolleyError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.d.NetworkError
import com.netflix.mediaclient.service.msl.d.NoConnectionError
import com.netflix.mediaclient.util.AuthorizationCredentials

/**
 * Registers push notification token with backend.
 */
class RegisterPushTokenRequest(
    pushDeviceToken: String,
    private val context: Context,
    private val responseCallback: ResponseCallback
) : NetworkError<RegisterPushConsentResponse>() {

    interface ResponseCallback {
        fun onSuccess()
        fun onError(status: Status)
    }

    override fun ServerError() =
        com.netflix.mediaclient.net.Endpoint.REGISTER_PUSH

    override fun send() =
        "NgpRegisterPushDeviceToken"

    override fun ExtLogger(): String = body
    private val body: String

    init {
        val appVersion = AuthorizationCredentials.getVersionName(context)
        // The one version name fills both appVersion and uiVersion, and the whole template goes
        // through collapseSpaces before it is stored.
        body = NoConnectionError.collapseSpaces(
            """
mutation {
  registerPushConsent(register: {
        pushDeviceInfo: {
                deviceToken: "$pushDeviceToken" 
                osType: ANDROID
                appVersion: "$appVersion"
                uiVersion: "$appVersion"
            }
        }) {
    infos {
      success
    }
  }
}
"""
        )
    }

    override fun JSONException(response: String): RegisterPushConsentResponse {
        return parseResponse(response)
    }

    override fun valueOf(pushResponse: RegisterPushConsentResponse) {
        val outputInfo = pushResponse.root?.data?.registerPushConsent?.deviceInfos
        // Success needs a non-null list whose first entry has success true. A null link anywhere
        // in the chain, an empty list or a false first flag all give
        // PUSH_FAILED_TO_REGISTER_TOKEN; for example, [false, true] fails because only index 0 is
        // checked.
        if (outputInfo == null) {
            responseCallback.onError(com.netflix.mediaclient.android.app.Statuses.PUSH_FAILED_TO_REGISTER_TOKEN)
        } else if (outputInfo.size > 0 && outputInfo[0].success) {
            responseCallback.onSuccess()
        } else {
            responseCallback.onError(com.netflix.mediaclient.android.app.Statuses.PUSH_FAILED_TO_REGISTER_TOKEN)
        }
    }

    override fun values(res: Status) =
        responseCallback.onError(res)

    private fun parseResponse(response: String): RegisterPushConsentResponse {
        return try {
            RegisterPushConsentResponse(
                response
            )
        } catch (e: Throwable) {
            // Catches every Throwable, errors included, so callers see a single failure type.
            throw VolleyError(e)
        }
    }

    companion object
}
