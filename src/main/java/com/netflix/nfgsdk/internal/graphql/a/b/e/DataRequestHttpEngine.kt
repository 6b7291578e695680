/*
 * Implements Apollo's HttpEngine by turning a callback-based sender into a suspend function.
 * execute wraps the request in an ApolloMslRequest and hands it to the DataRequestSender. It then
 * suspends until the callback resumes the coroutine with a built HttpResponse or an exception.
 * Cancelling the coroutine calls Request() on that same pending request object.
 */
package com.netflix.nfgsdk.internal.graphql.a.b.e

import android.content.Context
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.nfgsdk.internal.graphql.a.a.ApolloMslRequest
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.BufferedSource

class DataRequestHttpEngine(
    private val context: Context,
    private val dataRequestSender: com.netflix.mediaclient.service.b.DataRequestSender
) : HttpEngine {

    override suspend fun execute(request: HttpRequest) : HttpResponse {
        return suspendCancellableCoroutine {
            val callback = object : ApolloMslRequest.Callback {
                override fun onResponse(
                    statusCode: Int,
                    headers: List<HttpHeader>,
                    bodySource: BufferedSource?
                ) {
                    // A null body is raised as an exception carrying the status code, rather than
                    // being turned into an empty response.
                    if (bodySource == null) {
                        it.resumeWithException(NullPointerException("bodySource was null, statusCode = $statusCode"))
                        return
                    }
                    it.resume(HttpResponse.Builder(statusCode = statusCode).body(bodySource).addHeaders(headers).build())
                }

                override fun onFailure(e: IOException) {
                    // Failures are wrapped in ApolloNetworkException, which keeps the original
                    // IOException as its cause.
                    it.resumeWithException(ApolloNetworkException("Failed to execute GraphQL http network request", e))
                }
            }

            val msl = ApolloMslRequest(request, callback)
            dataRequestSender.send(msl)
            // Registered after the request is sent. The handler runs only if the coroutine is
            // cancelled, and it targets the request object that was handed to the sender.
            it.invokeOnCancellation {
                msl.Request()
            }
        }
    }

    override fun dispose() {
        // no-op
    }
}
