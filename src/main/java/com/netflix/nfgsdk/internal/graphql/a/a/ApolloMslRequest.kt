/*
 * Adapts an Apollo HttpRequest to a network-layer request type whose overridden hooks supply the
 * body, headers, endpoint and a fixed name string, and report the result. On success the response
 * string is wrapped as a buffered source and passed to the Callback with status 200. On failure
 * the Status becomes an IOException wrapping a StatusCodeError. The callback given to the
 * constructor must be non-null when either result hook runs, or an IllegalArgumentException is
 * thrown.
 */
package com.netflix.nfgsdk.internal.graphql.a.a

import com.apollographql.apollo3.api.http.HttpBody
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import org.json.JSONObject

class ApolloMslRequest(private val request: HttpRequest, callback: Callback?) :
    com.netflix.mediaclient.service.msl.d.NetworkError<Any?>() {
    private var callback: Callback? = null

    init {
        this.callback = callback
    }

    /**
     * Success is always reported as 200, and the Apollo request's own headers are passed back as
     * the response headers. The string itself is returned unchanged.
     */
    override fun JSONException(response: String): Any {
        "GraphQLResponse: $response"
        val calledCallback = callback ?: throw IllegalArgumentException("Required value was null.")
        calledCallback.onResponse(
            HTTP_STATUS_CODE_200,
            request.headers,
            response.toResponseBody().source()
        )
        return response
    }

    override fun ExtLogger(): String {
        // The body is serialized by writing it into an okio Buffer and reading it back as UTF-8. A
        // request without a body fails here with IllegalStateException.
        val requestBody: HttpBody = request.body ?: error("request.body() was null in NetflixApolloVolleyWebClientRequest")
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        val apolloRequestJson = buffer.readUtf8()
        "Request body: $apolloRequestJson"
        return apolloRequestJson
    }

    override fun reinitForVppa(): String {
        // Parses and re-serializes the body, so a body that is not a JSON object throws
        // JSONException at this point.
        return JSONObject(ExtLogger()).toString()
    }

    override fun ServerError(): Any {
        return com.netflix.mediaclient.net.Endpoint.BROWSE
    }

    override fun send(): String {
        return "nf_NetflixApolloMslVolleyRequest"
    }

    override fun values(status: Status) {
        val calledCallback = callback ?: throw IllegalArgumentException("Required value was null.")
        // When status.message is null, a message containing the status code is substituted, so
        // StatusCodeError always receives text.
        calledCallback.onFailure(
            IOException(
                StatusCodeError(
                    status.statusCode, status.message
                        ?: "Null Status message in NetflixApolloMslVolleyRequest.onFailure with code ${status.statusCode}"
                )
            )
        )
    }

    override fun valueOf(msg: Any?) {}

    /**
     * Copies each non-null request header into outHeaders. A repeated header name keeps only the
     * last value, because the map holds one value per key.
     */
    override fun JSONException(outHeaders: MutableMap<String, String>) {
        val headers = request.headers
        headers.forEach {
            if (it != null) {
                outHeaders.put(it.name, it.value)
            }
        }
    }

    interface Callback {
        fun onResponse(statusCode: Int, headers: List<HttpHeader>, bodySource: BufferedSource?)
        fun onFailure(e: IOException)
    }

    companion object {
        private const val HTTP_STATUS_CODE_200 = 200
    }
}
