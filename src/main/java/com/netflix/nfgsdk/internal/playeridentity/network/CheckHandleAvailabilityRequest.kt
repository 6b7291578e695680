/*
 * Asks the server whether a proposed handle is free and reduces the answer to a status plus an
 * optional alert. checkAvailability builds the query from the handle and runs it through the
 * GraphQL client obtained from userAgent. It then branches on the returned __typename, and Apollo
 * errors are turned into network or internal-server statuses.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery as CheckHandleAvailabilityQuery
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleUnavailableType as HandleUnavailableType
import com.netflix.nfgsdk.internal.graphql.data.a.UPIHandleAvailable as HandleAvailableType
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.HandleStatus as PlayerIdentityStatus

class CheckHandleAvailabilityRequest(
    private val userAgent: UserAgent,
    private val handle: String,
) {

    companion object {}

    suspend fun checkAvailability(): Result {
        val query = CheckHandleAvailabilityQuery(handle)
        val graphQLRepository = userAgent.values()

        val response = graphQLRepository.query(query)
        try {
            // dataAssertNoErrors throws an ApolloException when the response carries errors or no
            // data, which sends control to the catch block instead of the typename checks.
            val dataWithoutErrors = response.dataAssertNoErrors as CheckHandleAvailabilityQuery.Data
            val availability = dataWithoutErrors.upiHandleAvailability
            val typename = availability?.__typename
            // A null availability or typename matches neither name, so it falls through to the
            // Unknown branch.
            return if (typename == HandleAvailableType.type.name) {
                Result(status = PlayerIdentityStatus.Ok, alert = null)
            } else if (typename == HandleUnavailableType.type.name) {
                val unavailableError =
                    availability?.onUPIHandleUnavailableError?.alert?.alertFields
                Result(status = PlayerIdentityStatus.UnavailableError, alert = unavailableError)
            } else {
                "Unknown typename: ${availability?.__typename}"
                Result(PlayerIdentityStatus.Unknown, null)
            }
        } catch (exception: ApolloException) {
            "ApolloException ${exception.localizedMessage}"
            var status = PlayerIdentityStatus.NetworkError
            // Only the first error is inspected: errors = [{extensions: {errorType: "INTERNAL"}}]
            // gives ServerInternalError, while a null or empty list or any other errorType keeps
            // NetworkError.
            response.errors?.let {
                if (it.isNotEmpty() == true && it[0].extensions?.get("errorType") == "INTERNAL") {
                    status = PlayerIdentityStatus.ServerInternalError
                }
            }
            return Result(status, null)
        }
    }

    data class Result(
        val status: PlayerIdentityStatus,
        val alert: AlertFields?,
    )
}
