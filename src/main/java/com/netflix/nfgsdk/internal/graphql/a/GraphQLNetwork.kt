/*
 * Sends GraphQL queries and mutations through the Apollo client held by the injected holder.
 * Before executing, each call gets a priority header and is forced to use HTTP POST. Queries
 * always use the NORMAL priority, while mutations take the priority from the caller. Both paths
 * finish through executeCall.
 */
package com.netflix.nfgsdk.internal.graphql.a

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpMethod
import com.netflix.mediaclient.c.e.b.d.RequestPriority as Priority
import com.netflix.nfgsdk.internal.graphql.b.GraphQlClient
import io.reactivex.Observable

class GraphQLNetwork(
    private val netflixApolloClient: com.netflix.mediaclient.c.b.c.ApolloClientHolder,
    destroyObservable: Observable<Unit>
) : GraphQlClient {

    override suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q> {
        val call: ApolloCall<Q> = netflixApolloClient.apolloClient.query(query)
        // The priority enum's toString text becomes the header value. POST is set explicitly on
        // the call rather than left to the client's default method.
        call.addHttpHeader("X-Netflix-Internal-Volley-Priority", Priority.NORMAL.toString()).httpMethod(HttpMethod.Post)
        return executeCall(call, null) { call.execute() }
    }

    override suspend fun <M : Mutation.Data> mutate(
        mutation: Mutation<M>,
        type: Priority
    ): ApolloResponse<M> {
        val call: ApolloCall<M> = netflixApolloClient.apolloClient.mutation(mutation)
        // Same header name as for queries, but the value comes from the caller-supplied priority.
        call.addHttpHeader(
            "X-Netflix-Internal-Volley-Priority",
            type.toString()
        ).httpMethod(HttpMethod.Post)
        return executeCall(call, null) { call.execute() }
    }

    /**
     * Awaits the supplied suspend block and returns its response unchanged, so any exception
     * thrown by execute propagates to the caller of query or mutate.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun <O : Operation.Data> executeCall(
        call: ApolloCall<O>,
        completeMessage: String?,
        function: suspend () -> ApolloResponse<O>
    ): ApolloResponse<O> = function()
}
