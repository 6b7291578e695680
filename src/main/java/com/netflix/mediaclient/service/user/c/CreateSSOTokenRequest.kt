/*
 * Describes a GraphQL mutation with no arguments that asks for an SSO token, and reports the
 * result through ResponseCallback. The query text is built once at construction and returned from
 * ExtLogger. JSONException wraps a payload in a CreateSSOTokenResponse, and valueOf reads the
 * token out of that object. A token goes to ResponseCallback.NetworkError. A missing token, or any
 * status passed to values, goes to ResponseCallback.values with a failure status, and values also
 * logs a SignedInFailedWithErrors event with AuthType.sso.
 */
package com.netflix.mediaclient.service.user.c

import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.cl.model.game.Error
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.d.NetworkError
import com.netflix.mediaclient.service.msl.d.NoConnectionError
import com.netflix.mediaclient.service.webclient.model.leafs.game.CreateSSOTokenResponse
import com.netflix.mediaclient.android.app.Statuses as AppStatus

class CreateSSOTokenRequest(
    private val responseCallback: ResponseCallback
) : NetworkError<CreateSSOTokenResponse?>() {
    /**
     * valueOf calls exactly one of these: NetworkError with the token or values with
     * CREATE_SSO_TOKEN_FAILURE.
     */
    interface ResponseCallback {
        fun NetworkError(token: String)
        fun values(status: Status)
    }

    private val queryText = NoConnectionError.collapseSpaces(
        """
mutation CreateSSOToken {
  createSSOToken
}
"""
    )

    /**
     * If the CreateSSOTokenResponse constructor throws on a payload, the result is null instead of
     * an exception.
     */
    override fun JSONException(data: String): CreateSSOTokenResponse? =
        parseToken(data)

    override fun valueOf(responseObj: CreateSSOTokenResponse?) {
        val token = responseObj
            ?.valueOf
            ?.data
            ?.createSSOToken

        // A null at any step of the chain (responseObj, valueOf, data or createSSOToken) ends here
        // as the generic failure status.
        if (token != null) {
            responseCallback.NetworkError(token)
        } else {
            responseCallback.values(AppStatus.CREATE_SSO_TOKEN_FAILURE)
        }
    }

    override fun ExtLogger(): String = queryText

    override fun values(status: Status?) {
        // A null status becomes CREATE_SSO_TOKEN_FAILURE, so both the logged event and the callback always get a
        // non-null status.
        val value = status ?: AppStatus.CREATE_SSO_TOKEN_FAILURE

        // The event records the status code's name and its numeric value as text, with the two
        // remaining Error fields left null.
        Logger.logEvent(
            SignedInFailedWithErrors(
                Error(
                    value.statusCode.name,
                    value.statusCode.valueOf().toString(),
                    null,
                    null
                ),
                AuthType.sso
            )
        )

        responseCallback.values(value)
    }

    override fun send(): String = "CreateSSOTokenRequest"

    private fun parseToken(data: String): CreateSSOTokenResponse? =
        runCatching {
            CreateSSOTokenResponse(data)
        }.getOrNull()
}
