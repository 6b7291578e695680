/*
 * Requests the login configuration with a fixed GraphQL query string and turns the raw response
 * into an NgpLoginConfigurationResponse. The requested data covers the flow key, reCAPTCHA
 * settings, length and pattern rules for login id and password, a support phone number and a
 * country list. A response that cannot be constructed becomes a StatusCodeError with
 * NGP_LOGIN_CONFIG_BAD_RESPONSE. A parsed response reaches callback.values only if it holds both
 * the login configuration and the countries. Every failure is logged as a password sign-in failure
 * and then passed to callback.JSONException.
 */
package com.netflix.mediaclient.service.user.c

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.d.NetworkError
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

class LoginConfigRequest(
    context: Context,
    private val callback: valueOf
) : NetworkError<NgpLoginConfigurationResponse>() {

    /**
     * JSONException receives every failure status, whether from the network path or from missing
     * data; values receives only fully populated responses.
     */
    interface valueOf {
        fun JSONException(status: Status)
        fun values(response: NgpLoginConfigurationResponse)
    }

    /**
     * countries is a top-level field next to ngpLoginConfiguration, not nested inside it, despite
     * the indentation; the text is passed through collapseSpaces once, at construction.
     */
    private val query: String =
        com.netflix.mediaclient.service.msl.d.NoConnectionError.collapseSpaces("\nquery {\n" +
                "  ngpLoginConfiguration {\n" +
                "    flowKey\n" +
                "    recaptchaConfiguration {\n" +
                "      siteKey\n" +
                "      timeoutMs\n" +
                "    }\n" +
                "    userLoginId {\n" +
                "      minLength\n" +
                "      maxLength\n" +
                "      validationPattern\n" +
                "    }\n" +
                "    password {\n" +
                "      minLength\n" +
                "      maxLength\n" +
                "      validationPattern\n" +
                "    }\n" +
                "    customerSupport {\n" +
                "      phoneNumber\n" +
                "    }\n" +
                "  }\n" +
                "    countries {\n" +
                "        phoneCodePrefix\n" +
                "        code\n" +
                "        name {\n" +
                "            value\n" +
                "        }\n" +
                "  }\n" +
                "}\n")

    /**
     * The same prebuilt query string is returned on every call.
     */
    override fun ExtLogger(): String = query

    override fun JSONException(s: String): NgpLoginConfigurationResponse = parse(s)

    override fun valueOf(loginConfig: NgpLoginConfigurationResponse) {
        // Only the typed acquisitionLoginConfiguration field is checked, not the flowKey or other
        // fields nested inside it.
        val ngpLoginConfiguration = loginConfig.rootResponse?.data?.acquisitionLoginConfiguration
        // If this data is missing, the NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA status is reported and countries is never checked.
        if (ngpLoginConfiguration == null) {
            // We received valid Json response, but the data we expected to find is missing.
            callback.JSONException(com.netflix.mediaclient.android.app.Statuses.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
            return
        }

        "NgpLoginConfigurationResponse acquisitionLoginConfiguration=$ngpLoginConfiguration"
        val countries = loginConfig.rootResponse?.data?.countries
        // The countries list is also required. A response with the configuration but no countries
        // still fails with the same status.
        if (countries == null) {
            // We received valid Json response, but the data we expected to find is missing.
            callback.JSONException(com.netflix.mediaclient.android.app.Statuses.NGP_LOGIN_CONFIG_RESPONSE_MISSING_DATA)
            return
        }

        // The whole response object is forwarded, so the callback reads both the configuration and
        // the countries from it.
        callback.values(loginConfig)
    }

    /**
     * This name matches the root field of the query text.
     */
    override fun send(): String = "ngpLoginConfiguration"

    override fun values(status: Status) {
        // AuthType.password is logged for every failure status, whatever its cause.
        Logger.logEvent(SignedInFailedWithErrors(
            com.netflix.cl.model.game.Error(status.statusCode.name, status.statusCode.valueOf().toString(), null, null),
            AuthType.password
        ))
        // The status is forwarded unchanged to the same method used for missing-data failures.
        callback.JSONException(status)
    }

    companion object {
        /**
         * A malformed body fails here with BAD_RESPONSE. A well-formed body that lacks data passes
         * here and fails later in valueOf with MISSING_DATA.
         */
        private fun parse(rawResponse: String): NgpLoginConfigurationResponse {
            "raw response: $rawResponse"
            return try {
                NgpLoginConfigurationResponse(rawResponse)
            } catch (t: Throwable) {
                // Any Throwable from the constructor is mapped to this code with its message,
                // which may be null.
                throw StatusCodeError(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE, t.message)
            }
        }
    }
}
