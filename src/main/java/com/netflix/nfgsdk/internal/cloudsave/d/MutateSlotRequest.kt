/*
 * Sends one cloud save slot write as a GraphQL mutation and turns the server's union result into a
 * MutateSlotResponse. mutateSlot builds the mutation from the constructor values, runs it through
 * the user agent's client, then picks a CloudSaveStatus by the result's __typename. Only success
 * and slot conflict carry a snapshot id and data; other outcomes go through Request.valueOf with
 * the slot id, request id and status.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.apollographql.apollo3.api.ApolloResponse
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.a.Request
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSaveSlotMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSizeLimitExceededErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_SaveSlotSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_ValidationError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressInternalErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotLimitExceededErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotConflictErrorType

/**
 * Each instance holds one save attempt; snapshotId may be null, and requestUuid is copied into
 * every response.
 */
class MutateSlotRequest(
    private val slotId: String,
    private val snapshotId: String?,
    private val base64String: String,
    private val requestUuid: String,
    private val userAgent: UserAgent,
) {
    suspend fun mutateSlot(): MutateSlotResponse {
        val mutateGameStateJSONException = NgpProgressSaveSlotMutation(slotId, snapshotId, base64String, Request.valueOf(base64String))
        // mutate suspends until the server answers, so mutateSlot has to run inside a coroutine.
        val response: ApolloResponse<NgpProgressSaveSlotMutation.Data> = userAgent.values().mutate(mutateGameStateJSONException)

        // A missing data block or missing ngpProgressSaveSlot field is returned as ERROR_NETWORK
        // instead of being thrown.
        val mutateData = response.data?.ngpProgressSaveSlot ?: return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_NETWORK)

        // Each branch compares the __typename string with a generated type's name, and the first
        // match wins.
        when {
            mutateData.__typename == NGPProgress_SaveSlotSuccess.type.name -> {
                // Both fields walk a nullable chain, so any absent link, such as a slot without a
                // currentSnapshot, yields null while the status stays OK.
                return MutateSlotResponse(
                    responseStatus = CloudSaveStatus.OK,
                    slotId = slotId,
                    currentSnapshotId = mutateData.onNGPProgressSaveSlotSuccess?.slot?.currentSnapshot?.snapshot?.id,
                    base64String = mutateData.onNGPProgressSaveSlotSuccess?.slot?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                    errorMessage = null,
                    requestUuid = requestUuid
                )
            }

            mutateData.__typename == NgpProgressSlotConflictErrorType.type.name -> {
                // On a conflict the returned id and data describe the snapshot already on the
                // server, not the one just sent.
                return MutateSlotResponse(
                    responseStatus = CloudSaveStatus.SLOT_CONFLICT,
                    slotId = slotId,
                    currentSnapshotId = mutateData.onNGPProgressSlotConflictError?.currentSnapshot?.snapshot?.id,
                    base64String = mutateData.onNGPProgressSlotConflictError?.currentSnapshot?.snapshot?.directDownload?.base64Data,
                    errorMessage = null,
                    requestUuid = requestUuid
                )
            }

            mutateData.__typename == NgpProgressInternalErrorType.type.name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
            }

            mutateData.__typename == NgpProgressSlotLimitExceededErrorType.type.name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED)
            }

            mutateData.__typename == NgpProgressSizeLimitExceededErrorType.type.name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED)
            }

            mutateData.__typename == NGPProgress_ValidationError.type.name -> {
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_VALIDATION)
            }

            else -> {
                // Any typename not listed above, including a new union member, is reported the
                // same way as an internal error.
                return Request.valueOf(slotId, requestUuid, CloudSaveStatus.ERROR_INTERNAL)
            }
        }

    }
}
