package com.netflix.nfgsdk.internal.cloudsave.d

import com.apollographql.apollo3.api.ApolloResponse
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.Logger
import com.netflix.nfgsdk.internal.graphql.data.a.addContext
import com.netflix.nfgsdk.internal.graphql.data.a.logEvent
import com.netflix.nfgsdk.internal.graphql.data.a.removeContext
import com.netflix.nfgsdk.internal.graphql.data.a.shouldSample
import com.netflix.nfgsdk.internal.graphql.data.a.start

class MutateSlotRequest(
    private val slotId: String,
    private val snapshotId: String?,
    private val base64String: String,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    /**
     * Sends the mutation once and maps the result type name to a CloudSaveStatus. Only OK and
     * SLOT_CONFLICT are built here with a snapshot ID and payload. Every other outcome comes from
     * Request.valueOf with slotId, requestUuid and the status.
     */
    suspend fun mutateSlot(): MutateSlotResponse {
        // base64String goes into the input both as is and through Request.valueOf.
        val mutateGameStateJSONException = com.netflix.nfgsdk.internal.graphql.data.JSONException(slotId, snapshotId, base64String, Request.valueOf(base64String))
        val response: ApolloResponse<com.netflix.nfgsdk.internal.graphql.data.JSONException.AuthFailureError> = userAgent.values().AuthFailureError(mutateGameStateJSONException)

        // A response without data is reported as ERROR_NETWORK, whatever errors it holds.
        val mutateData = response.data?.valueOf() ?: return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_NETWORK)

        // Branches compare type names in order, so the first match wins.
        when {
            mutateData.values() == start.NetworkError().name -> {
                return MutateSlotResponse(
                    responseStatus = CloudSaveStatus.OK,
                    slotId = slotId,
                    currentSnapshotId = mutateData.JSONException()?.JSONException()?.NetworkError()?.values()?.valueOf(),
                    base64String = mutateData.JSONException()?.JSONException()?.NetworkError()?.values()?.values()?.AuthFailureError(),
                    errorMessage = null,
                    requestUuid = requestUuid
                )
            }

            // On conflict the snapshot ID and payload come from a different part of the response
            // than on success. Either may be null.
            mutateData.values() == addContext.valueOf().name -> {
                return MutateSlotResponse(
                    responseStatus = CloudSaveStatus.SLOT_CONFLICT,
                    slotId = slotId,
                    currentSnapshotId = mutateData.valueOf()?.NetworkError()?.valueOf()?.valueOf(),
                    base64String = mutateData.valueOf()?.NetworkError()?.valueOf()?.values()?.AuthFailureError(),
                    errorMessage = null,
                    requestUuid = requestUuid
                )
            }

            // This result type and any unrecognized one both map to ERROR_INTERNAL.
            mutateData.values() == removeContext.valueOf().name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
            }

            mutateData.values() == logEvent.NetworkError().name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED)
            }

            mutateData.values() == Logger.valueOf().name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED)
            }

            mutateData.values() == shouldSample.NetworkError().name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_VALIDATION)
            }

            else -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
            }
        }

    }
}
