/*
 * Fetches the signed-in account through a GraphQL query over the REFRESH_ACCOUNT endpoint. The
 * query is serialized into the request body with Apollo's composeJsonRequest. The raw response is
 * parsed back with parseJsonResponse and mapped through AccountMapper. Success reaches the
 * callback with Statuses.OK. Failure is first logged as an ErrorOccurred event and then reaches
 * the callback with a null result.
 */
package com.netflix.mediaclient.service.user.c

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension
import okio.Buffer

/**
 * The callback gets one of two shapes: a parsed Request paired with OK from valueOf, or null
 * paired with the failing status from values.
 */
class AccountDataRequest(
    private val callback: valueOf
) : com.netflix.mediaclient.service.msl.d.NetworkError<com.netflix.nfgsdk.internal.graphql.data.d.Request>() {

    interface valueOf {
        fun NetworkError(request: com.netflix.nfgsdk.internal.graphql.data.d.Request?, status: Status)
    }

    /**
     * One query object per request instance, with the avatar size fixed at 320; the same instance
     * both writes the request and parses the response.
     */
    private val operation: com.netflix.nfgsdk.internal.graphql.data.NgpAccountQuery =
        com.netflix.nfgsdk.internal.graphql.data.NgpAccountQuery(ProfileAvatarDimension.AVATAR_SIZE_320).also { it.document() }

    override fun ServerError(): com.netflix.mediaclient.net.Endpoint = com.netflix.mediaclient.net.Endpoint.REFRESH_ACCOUNT

    override fun ExtLogger(): String {
        TODO("Not yet implemented")
    }

    /**
     * Writes the JSON into an in-memory okio Buffer with no custom scalar adapters, then drains
     * the whole buffer as one UTF-8 string.
     */
    override fun reinitForVppa(): String {
        val buffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
        return buffer.readUtf8()
    }

    override fun send(): String = "FetchAccountDataMSLRequest"

    override fun NetworkError(response: com.netflix.msl.client.ApiHttpWrapper): com.netflix.nfgsdk.internal.graphql.data.d.Request {
        // The non-null assertion turns a null from the superclass into a NullPointerException
        // instead of a null result.
        return super.NetworkError(response)!!
    }

    override fun JSONException(s: String): com.netflix.nfgsdk.internal.graphql.data.d.Request = parse(s)

    override fun valueOf(result: com.netflix.nfgsdk.internal.graphql.data.d.Request) {
        callback.NetworkError(result, com.netflix.mediaclient.android.app.Statuses.OK)
    }

    /**
     * Every failure, including the "Empty response" error thrown inside the try, is rewrapped as a
     * VolleyError carrying the original throwable as its cause.
     */
    private fun parse(rawResponse: String): com.netflix.nfgsdk.internal.graphql.data.d.Request = try {
        val response = Buffer().writeUtf8(rawResponse).jsonReader().let {
            operation.parseJsonResponse(it, CustomScalarAdapters.Empty)
        }
        // Missing data or a missing account field counts as failure, not as an empty account.
        val account = response.data?.account
        if (account != null) {
            com.netflix.mediaclient.service.webclient.model.leafs.game.AccountMapper.toAccount(account.accountFields)
        } else {
            throw VolleyError("Empty response")
        }
    } catch (t: Throwable) {
        throw VolleyError(t)
    }

    override fun values(statusCode: Status) {
        // The error carries the status code's name and the string form of its valueOf() result.
        Logger.logEvent(ErrorOccurred(ErrorType.identity, com.netflix.cl.model.game.Error(statusCode.statusCode.name, statusCode.statusCode.valueOf().toString(), null, null)))
        callback.NetworkError(null, statusCode)
    }
}
