/*
 * Builds the GraphQL login mutation from a LoginParams and turns the server's reply into either an
 * account or a failure Status for the JSONException callback. The constructor assembles the
 * operation once from credentials, recaptcha fields and an avatar dimension. reinitForVppa
 * serialises that operation as the request body, and parseAccountData parses the reply with the
 * same operation. valueOf branches on the reply's __typename: a success maps the account fields
 * and passes them with OK, a failure translates its cause through statusFor, and any other name
 * counts as an unknown error. Both failure paths end in values, which logs a
 * SignedInFailedWithErrors event with AuthType.password and then calls back with a null account.
 */
package com.netflix.mediaclient.service.user.c

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.cl.model.game.Error
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.d.NetworkError
import com.netflix.mediaclient.service.msl.d.NoConnectionError
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import com.netflix.nfgsdk.internal.graphql.data.a.LoginCredentials
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureType
import com.netflix.nfgsdk.internal.graphql.data.a.LoginSuccessType
import com.netflix.nfgsdk.internal.graphql.data.d.Request
import okio.Buffer
import com.netflix.mediaclient.android.app.Statuses as AppStatus
import com.netflix.mediaclient.net.Endpoint
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation as LoginOperation

class LoginRequest(
    loginParams: LoginParams,
    private val responseCallback: JSONException
) : NetworkError<LoginOperation.Data>() {
    /**
     * Receives the mapped account with AppStatus.OK on success, or null together with the failure
     * status passed to values.
     */
    interface JSONException {
        fun AuthFailureError(request: Request?, status: Status)
    }

    /**
     * Built once and shared by reinitForVppa and parseAccountData, so the body written and the
     * reply parsed use the same operation. Each Optional field is present only when its
     * LoginParams getter returns non-null. The avatar dimension falls back to AvatarSize.SIZE_320
     * when no size is given.
     */
    private val operation = LoginOperation(
        LoginCredentials(
            loginParams.valueOf(),
            loginParams.NetworkError(),
            Optional.presentIfNotNull(loginParams.values())
        ),
        com.netflix.nfgsdk.internal.graphql.data.a.AcquisitionRecaptchaResult(
            Optional.presentIfNotNull(loginParams.AuthFailureError()),
            Optional.presentIfNotNull(loginParams.ParseError()),
            Optional.presentIfNotNull(loginParams.JSONException().toInt())
        ),
        ProfileAvatarDimension.fromRawValue(
            loginParams.`Request$ResourceLocationType`()?.NetworkError()
                ?: com.netflix.mediaclient.service.user.AvatarSize.SIZE_320.NetworkError()
        )
    )

    override fun ServerError(): Any = Endpoint.LOGIN

    /**
     * Writes the operation as a JSON request into an okio Buffer with empty custom scalar
     * adapters, reads it back as UTF-8 and passes the text through
     * NoConnectionError.collapseSpaces.
     */
    override fun reinitForVppa(): String {
        return Buffer()
            .also { buffer ->
                operation.composeJsonRequest(
                    BufferedSinkJsonWriter(buffer),
                    CustomScalarAdapters.Empty
                )
            }
            .let { buffer ->
                NoConnectionError.collapseSpaces(buffer.readUtf8())
            }
    }

    override fun ExtLogger(): String {
        TODO("Not yet implemented")
    }

    @Throws(VolleyError::class)
    override fun JSONException(data: String): LoginOperation.Data {
        return parseAccountData(data)
    }

    // Any parse failure, including an empty payload, is reported as a bad sign-in response
    @Throws(VolleyError::class)
    private fun parseAccountData(response: String): LoginOperation.Data {
        try {
            val reader = Buffer().writeUtf8(response).jsonReader()
            val apolloResponse = operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)
            // A parsed reply whose data is null throws here, and the catch below rewraps it.
            return apolloResponse.data ?: throw VolleyError("Empty response")
        } catch (e: Throwable) {
            // Catching Throwable also catches the VolleyError thrown just above, so every failure
            // leaves as a StatusCodeError that keeps the original message.
            throw StatusCodeError(StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE, e.message)
        }
    }

    override fun valueOf(loginData: LoginOperation.Data) {
        // The union member is picked by comparing __typename with the generated type names. A null
        // ngpLogin or an unexpected name falls to else.
        when (loginData.ngpLogin?.__typename) {
            LoginSuccessType.type.name -> {
                // When __typename names the success type but onLoginSuccess is null, the method
                // returns without calling responseCallback and without logging.
                val type = loginData.ngpLogin!!.onLoginSuccess ?: return
                val accountData =
                    com.netflix.mediaclient.service.webclient.model.leafs.game.AccountMapper.toAccount(
                        type.account.accountFields
                    )
                responseCallback.AuthFailureError(accountData, AppStatus.OK)
            }

            LoginFailureType.type.name -> {
                val error = loginData.ngpLogin!!.onLoginFailure ?: return
                // For example, cause THROTTLING gives USER_SIGNIN_THROTTLED, which values logs and
                // then passes on with a null account.
                val status = AuthFailureError.statusFor(error.cause)
                val errorType =
                    loginData.ngpLogin!!.onLoginFailure!!.cause.rawValue
                val typeName = loginData.ngpLogin!!.__typename
                status.statusCode.name
                values(status)
            }

            else -> {
                loginData.ngpLogin?.__typename
                values(AppStatus.NGP_LOGIN_UNKNOWN_ERROR)
            }
        }
    }

    /**
     * Shared failure path for valueOf's failure and unknown branches. The null account in the
     * callback means a failure status is never paired with account data.
     */
    override fun values(statusCode: Status) {
        val value = statusCode

        Logger.logEvent(
            SignedInFailedWithErrors(
                Error(
                    value.statusCode.name,
                    value.statusCode.valueOf().toString(),
                    null,
                    null
                ),
                AuthType.password
            )
        )

        responseCallback.AuthFailureError(null, statusCode)
    }

    override fun send(): String = "FetchAccountDataMSLRequest"

    private companion object AuthFailureError {
        /**
         * UNKNOWN_ERROR maps to NGP_LOGIN_UNKNOWN_ERROR, while unlisted types fall back to USER_SIGNIN_FAILURE_DEFAULT,
         * so the two stay distinguishable.
         */
        private fun statusFor(errorType: LoginFailureCause): Status =
            when (errorType) {
                LoginFailureCause.INCORRECT_USER_LOGIN_ID -> AppStatus.USER_SIGNIN_FAILURE_INCORRECT_USER_LOGIN_ID
                LoginFailureCause.INCORRECT_PASSWORD -> AppStatus.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD
                LoginFailureCause.INACTIVE_SUBSCRIPTION -> AppStatus.USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION
                LoginFailureCause.THROTTLING -> AppStatus.USER_SIGNIN_THROTTLED
                LoginFailureCause.INELIGIBLE -> AppStatus.USER_SIGNIN_FAILURE_INELIGIBLE
                LoginFailureCause.APP_UPDATE_REQUIRED -> AppStatus.NGP_ACCESS_APP_UPDATE_REQUIRED
                LoginFailureCause.INCORRECT_PHONE_NUMBER -> AppStatus.NGP_LOGIN_INCORRECT_PHONE_NUMBER
                LoginFailureCause.UNKNOWN_ERROR -> AppStatus.NGP_LOGIN_UNKNOWN_ERROR
                else -> AppStatus.USER_SIGNIN_FAILURE_DEFAULT
            }
    }
}
