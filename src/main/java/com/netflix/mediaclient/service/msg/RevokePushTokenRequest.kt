/*
 * Sends a GraphQL mutation that revokes a push device token and reports the outcome through
 * ResponseCallback. The body is built at construction from the token alone and returned by
 * ExtLogger, with ServerError and send giving the endpoint and a fixed name string. JSONException
 * parses the response into RevokePushConsentResponse and wraps any failure in VolleyError. valueOf
 * maps the parsed result to onSuccess or onError, and values logs an ErrorOccurred event before
 * passing a failure Status on.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.d.NetworkError
import com.netflix.mediaclient.service.msl.d.NoConnectionError

/**
 * Revokes push notification token with backend.
 */
class RevokePushTokenRequest(
    pushDeviceToken: String,
    context: Context,
    private val responseCallback: ResponseCallback
) : NetworkError<RevokePushConsentResponse>() {
    interface ResponseCallback {
        fun onSuccess()
        fun onError(status: Status)
    }

    override fun ServerError() =
        com.netflix.mediaclient.net.Endpoint.REVOKE_PUSH

    override fun send() =
        "NgpRevokePushConsent"

    override fun ExtLogger(): String = body
    /**
     * Built in the property initializer, so the text is fixed for the life of the request.
     */
    private val body: String = NoConnectionError.collapseSpaces(
"""
mutation {
  revokePushConsent(revoke: {
            token: "$pushDeviceToken" 
            osType: ANDROID
        }) {
    infos {
      success
    }
  }
}
"""
    )

    override fun values(res: Status) {
        // The event carries the status code's name and the string form of its valueOf() result,
        // with the other two Error fields left null.
        Logger.logEvent(ErrorOccurred(ErrorType.notification, com.netflix.cl.model.game.Error(res.statusCode.name, res.statusCode.valueOf().toString(), null, null)))
        responseCallback.onError(res)
    }

    override fun JSONException(response: String) =
        parseResponse(response)

    override fun valueOf(revokeResponse: RevokePushConsentResponse) {
        val outputInfo = revokeResponse.root?.data?.revokePushConsent?.deviceInfos
        // Only a non-null list whose first entry has success true counts. A null or empty list
        // gives PUSH_FAILED_TO_REVOKE_TOKEN.
        if (outputInfo == null) {
            responseCallback.onError(com.netflix.mediaclient.android.app.Statuses.PUSH_FAILED_TO_REVOKE_TOKEN)
        } else if (outputInfo.size > 0 && outputInfo[0].success) {
            responseCallback.onSuccess()
        } else {
            responseCallback.onError(com.netflix.mediaclient.android.app.Statuses.PUSH_FAILED_TO_REVOKE_TOKEN)
        }
    }

    private fun parseResponse(response: String): RevokePushConsentResponse {
        return try {
            RevokePushConsentResponse(
                response
            )
        } catch (e: Throwable) {
            throw VolleyError(e)
        }
    }

    companion object
}
