/*
 * Wraps the NgpSsoLoginMutation GraphQL operation as a request object. The mutation is built once
 * in init from the token, a 320 avatar size and the app language. reinitForVppa serializes it to a
 * JSON body, and JSONException parses the response string back through the same mutation. valueOf
 * dispatches on the result's typename: success goes to onTokenRead, while failures go through
 * values, which logs SignedInFailedWithErrors before calling onTokenError. toRequest in the
 * companion maps server failure causes to statuses.
 */
package com.netflix.mediaclient.service.user.c

import android.content.Context
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetflixStatus as Request
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginFailureType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginFailureCause as endSession
import com.netflix.nfgsdk.internal.graphql.data.a.NGPSSOLoginSuccess
import okio.Buffer

class ConsumeSsoTokenRequest(ssoToken: String, context: Context, currentAppLanguage: String?, private val responseCallback: NetworkError) :
    com.netflix.mediaclient.service.msl.d.NetworkError<Any?>() {

    interface NetworkError {
        fun onTokenRead(request: com.netflix.nfgsdk.internal.graphql.data.d.Request)
        fun onTokenError(status: Status)
    }

    /**
     * A single instance both composes the request body and parses the response, so the two always
     * describe the same operation.
     */
    private val graphqlRequest: com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation

    override fun JSONException(s: String): Any {
        return parseResponse(s)
    }

    init {
        graphqlRequest = com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation(
            ssoToken,
            ProfileAvatarDimension.AVATAR_SIZE_320,
            currentAppLanguage
        )
    }

    override fun init(): Boolean {
        return true
    }

    override fun send(): String {
        return "ConsumeSsoToken"
    }

    /**
     * Dispatches on the typename of the returned result. A success type goes to onTokenRead, and a
     * known error type is mapped to a status. Any other type fails with CONSUME_SSO_TOKEN_FAILURE. When a matched
     * branch has a null payload, no callback fires.
     */
    override fun valueOf(o: Any?) {
        // A null or non-Data argument throws at this cast, before any callback.
        val response = o as com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation.Data
        val error = response.ngpSSOLogin
        // A null ngpSSOLogin gives a null typename that matches neither name, so it falls through
        // to CONSUME_SSO_TOKEN_FAILURE.
        val operationName = error?.__typename
        if (operationName == NGPSSOLoginSuccess.type.name) {
            // The !! holds here: the typename matched a non-null name, so error was non-null.
            val resourceType = error!!.onNGPSSOLoginSuccess
            resourceType?.let {
                responseCallback.onTokenRead(
                    com.netflix.mediaclient.service.webclient.model.leafs.game.AccountMapper.toAccount(it.account.accountFields)
                )
            }
        } else if (operationName == NgpSsoLoginFailureType.type.name) {
            val serverError = error!!.onNGPSSOLoginFailure
            serverError?.let {
                // localizedString may be null; toRequest then leaves the status without a message.
                val req = toRequest(it.cause, it.localizedString)
                values(req)
            }
        } else {
            values(com.netflix.mediaclient.android.app.Statuses.CONSUME_SSO_TOKEN_FAILURE)
        }
    }

    override fun reinitForVppa() =
        Buffer().apply {
            // Composes the mutation as JSON with empty custom-scalar adapters into an okio Buffer,
            // then returns it as a UTF-8 string.
            graphqlRequest.composeJsonRequest(BufferedSinkJsonWriter(this), CustomScalarAdapters.Empty)
        }.readUtf8()

    override fun ExtLogger(): String =
        TODO("Not yet implemented")


    private fun parseResponse(response: String): com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation.Data =
        try {
            Buffer().writeUtf8(response).jsonReader().let {
                val response = graphqlRequest.parseJsonResponse(it, CustomScalarAdapters.Empty)
                if (response.data == null) {
                    throw VolleyError("Empty response")
                }
                // Re-checks data so the expression gets the non-null type the function returns.
                checkNotNull(response.data)
            }

        } catch (e: Throwable) {
            throw VolleyError(e)
        }

    override fun values(res: Status) {
        // The logged error uses the status code's name and its valueOf() text, for example a code
        // name with its numeric value as a string.
        Logger.logEvent(
            SignedInFailedWithErrors(
                com.netflix.cl.model.game.Error(
                    res.statusCode.name,
                    res.statusCode.valueOf().toString(), null, null
                ),
                AuthType.sso
            )
        )
        responseCallback.onTokenError(res)
    }

    companion object JSONException {
        /**
         * Example: cause TOKEN_INVALID with localizedString value "msg" gives
         * CONSUME_SSO_TOKEN_INVALID with message "msg" and temporary set. Any cause other than the
         * three listed gives USER_SIGNIN_FAILURE_DEFAULT.
         */
        fun toRequest(cause: endSession, e: com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation.LocalizedString?): Request {
            val request = when (cause) {
                endSession.INELIGIBLE -> Request(
                    StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE
                )
                endSession.TOKEN_INVALID -> Request(
                    StatusCode.CONSUME_SSO_TOKEN_INVALID
                )
                endSession.APP_UPDATE_REQUIRED -> Request(
                    StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED
                )
                else ->
                    Request(
                        StatusCode.USER_SIGNIN_FAILURE_DEFAULT
                    )
            }
            // The temporary flag is set only together with a server message; without a message,
            // the status keeps its defaults.
            e?.value?.let {
                request.setMessage(it)
                request.setTemporary(true)
            }
            return request
        }
    }
}
