/*
 * Builds one Apollo client per holder from a NetworkConfig, once in init. Requests run on the
 * config's dispatcher, or Dispatchers.IO when it gives none. They go through an HTTP transport
 * that uses the config's engine, with the label as the server URL of the request composer.
 * Automatic persisted queries are added only when the config enables them.
 */
package com.netflix.mediaclient.c.b.c

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.DefaultHttpRequestComposer
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.network.http.HttpNetworkTransport
import com.netflix.android.volley.a.LogTag
import com.netflix.nfgsdk.internal.graphql.b.d.NetworkConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ApolloClientHolder(private val config: NetworkConfig) {

    companion object NetflixApolloClientTag : LogTag("NetflixApolloClient")

    val apolloClient: ApolloClient

    private val dispatcher: CoroutineDispatcher = config.dispatcher ?: Dispatchers.IO

    init {
        val client = ApolloClient.Builder()
            .requestedDispatcher(dispatcher)
            .networkTransport(
                HttpNetworkTransport.Builder()
                .httpRequestComposer(DefaultHttpRequestComposer(config.label))
                .httpEngine(config.httpEngine)
                .build()
            )
        // When persisted queries are on, both hashed and full-document requests are sent by POST.
        apolloClient = if (config.isEnabled) {
            client.autoPersistedQueries(
                httpMethodForHashedQueries = HttpMethod.Post,
                httpMethodForDocumentQueries = HttpMethod.Post
            )
                .build()
        } else {
            client.build()
        }
    }
}
