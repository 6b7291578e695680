/*
 * Declares the suspend contract for sending Apollo GraphQL operations: queries take only the
 * operation, while mutations also take a RequestPriority that defaults to NORMAL.
 */
package com.netflix.nfgsdk.internal.graphql.b

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.mediaclient.c.e.b.d.RequestPriority

interface GraphQlClient {
    suspend fun <Q : Query.Data> query(query: Query<Q>): ApolloResponse<Q>

    suspend fun <M : Mutation.Data> mutate(
        mutation: Mutation<M>,
        type: RequestPriority = RequestPriority.NORMAL
    ): ApolloResponse<M>
}
