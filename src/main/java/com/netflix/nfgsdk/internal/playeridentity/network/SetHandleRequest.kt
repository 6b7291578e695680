/*
 * Submits a chosen handle to the server and turns the reply into a status together with either the
 * stored handle or an alert. setHandle builds the mutation from the handle and runs it through the
 * GraphQL client obtained from userAgent. It then dispatches on the payload's __typename across
 * success, moderation, unavailable and validation outcomes. Apollo errors raised while reading the
 * response fall back to network or internal-server statuses.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.b.GraphQlClient as GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.UpiSetHandleMutation as SetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleValidationErrorType as HandleValidationErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleUnavailableErrorType as HandleUnavailableErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.UpiHandleModerationErrorType as HandleModerationErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.UPISetHandleSuccess as SetHandleSuccessType
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.HandleStatus as PlayerIdentityStatus

class SetHandleRequest(
    private val userAgent: UserAgent,
    private val handle: String,
) {

    companion object {}

    /**
     * Sends the set-handle mutation and maps the returned typename to a status,
     * together with the handle that was set or the alert describing the failure.
     */
    suspend fun setHandle(): Result {

        val mutation = SetHandleMutation(handle)
        val graphQLRepository: GraphQLRepository = userAgent.values()

        // The mutation runs before the try, so only the data extraction below is covered by the
        // ApolloException handler.
        val response = graphQLRepository.mutate(mutation)

        try {
            // Throws an ApolloException when the response has GraphQL errors or null data, which
            // routes control to the catch block.
            val dataWithoutErrors = response.dataAssertNoErrors as SetHandleMutation.Data
            val setHandleData = dataWithoutErrors.upiSetHandle
            // Each branch fills at most one of handle and alert. A null payload, or a typename not
            // listed here, yields Unknown with both left null.
            return when (setHandleData?.__typename) {
                SetHandleSuccessType.type.name -> {
                    // This local handle shadows the constructor property and holds the handle
                    // object returned by the server, which may still be null on success.
                    val handle = setHandleData?.onUPISetHandleSuccess?.handle
                    Result(
                        status = PlayerIdentityStatus.Ok,
                        handle = handle,
                        alert = null,
                    )
                }

                HandleModerationErrorType.type.name -> {
                    // The alert comes from the fragment matching this error type. Any null link in
                    // the chain leaves the alert null, while the status stays ModerationError.
                    val moderationAlert =
                        setHandleData?.onUPIHandleModerationError?.alert?.alertFields
                    Result(
                        status = PlayerIdentityStatus.ModerationError,
                        handle = null,
                        alert = moderationAlert,
                    )
                }

                HandleUnavailableErrorType.type.name -> {
                    Result(
                        status = PlayerIdentityStatus.UnavailableError,
                        handle = null,
                        alert = setHandleData?.onUPIHandleUnavailableError?.alert?.alertFields,
                    )
                }
                HandleValidationErrorType.type.name -> {
                    val alert =
                        setHandleData?.onUPIHandleValidationError?.alert
                            ?.alertFields
                    Result(
                        status = PlayerIdentityStatus.ValidationError,
                        handle = null,
                        alert = alert,
                    )
                }
                else -> {
                    "Unknown typename: ${setHandleData?.__typename}"
                    Result(PlayerIdentityStatus.Unknown, null, null)
                }
            }
        } catch (exception: ApolloException) {
            "ApolloException${exception.localizedMessage}"
            var status = PlayerIdentityStatus.NetworkError
            response.errors?.let {
                // Only the first error decides: an extensions errorType of "INTERNAL" gives
                // ServerInternalError, while a null or empty list or any other errorType leaves
                // NetworkError.
                if (it.isNotEmpty() == true && it[0].extensions?.get("errorType") == "INTERNAL") {
                    status = PlayerIdentityStatus.ServerInternalError
                }
            }
            return Result(status, null, null)
        }
    }

    /**
     * The handle result.
     */
    data class Result(
        val status: PlayerIdentityStatus,
        val handle: SetHandleMutation.Handle?,
        val alert: AlertFields?,
    )
}
