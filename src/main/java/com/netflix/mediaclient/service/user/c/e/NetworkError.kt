/*
 * Sends a GraphQL mutation that checks gaming access for an NGP play token and an optional gamer
 * access token. The base request class gets the endpoint, request name and query text through the
 * overrides. The response body is parsed by JSONException into a GamingAccessResponse, and valueOf
 * passes that result to the callback's onSuccess. The failure path goes through values, which logs
 * an identity error event and then calls onFailure.
 */
package com.netflix.mediaclient.service.user.c.e

import com.google.gson.JsonSyntaxException
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.Error
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.net.Endpoint
import com.netflix.mediaclient.service.msl.d.NoConnectionError
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.d.ResponseCallback

class NetworkError(
    private val responseCallback: ResponseCallback<GamingAccessResponse?>,
    ngpToken: String,
    gamerAccessToken: String?,
    locale: String?,
    private val gameAppContext: PlatformClientContext
) :
    com.netflix.mediaclient.service.msl.d.NetworkError<Any?>() {

    private val query: String

    override fun ServerError(): Any = Endpoint.SESSION
    override fun send(): String = "CheckGamingAccessRequest"
    override fun ExtLogger(): String = query

    init {
        // A null gamer access token is replaced so the mutation still carries a gamerAccessToken
        // argument, while a null locale is written into the query as the literal text null by the
        // string template.
        val accessToken = gamerAccessToken ?: ""
        this.query = NoConnectionError.collapseSpaces("""
        |
        |mutation NgpCheckAccess {
        |  ngpCheckAccess(ngpPlayToken: "$ngpToken", gamerAccessToken: "$accessToken") {
        |    ... on NGPAccess {
        |      renewedAccessToken {
        |        token
        |      }
        |      limits {
        |        ... on NGPLimits {
        |          ngpToken
        |        }
        |        ... on NGPLimitsExceededError {
        |          reason,
        |          localizedString {
        |            value(locale:"$locale")
        |          }
        |        }
        |      }
        |    }
        |    ... on NGPAccessDeniedError {
        |      action,
        |      localizedString {
        |           value(locale:"$locale")
        |      }
        |    }
        |  }
        |}
        |""".trimMargin())
    }

    override fun JSONException(response: String): GamingAccessResponse {
        return parseGamingAccessResponse(response)
    }

    override fun valueOf(t: Any?) {
        // The cast relies on the value being the one JSONException returned.
        responseCallback.onSuccess(t as GamingAccessResponse)
    }

    /**
     * The PlatformClientContext is handed to every parsed response, so parsing depends on the
     * context given at construction.
     */
    private fun parseGamingAccessResponse(response: String): GamingAccessResponse {
        return try {
           GamingAccessResponse(response, gameAppContext)
        } catch (e: JsonSyntaxException) {
            // A malformed body is rethrown as a VolleyError wrapping the Gson exception rather
            // than escaping as JsonSyntaxException.
            throw VolleyError(e)
        }
    }

    override fun values(statusCode: Status) {
        // The logged error holds the status code's name and its numeric value as text, with the
        // last two fields left null.
        Logger.logEvent(
            ErrorOccurred(
                ErrorType.identity, Error(
                    statusCode.statusCode.name,
                    statusCode.statusCode.valueOf().toString(),
                    null,
                    null
                )
            )
            )
        responseCallback.onFailure(statusCode)
    }

    companion object
}
