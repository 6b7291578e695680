/*
 * Sends a delete-slot GraphQL mutation for one slot and turns the server's typed union reply into
 * a MutateSlotResponse carrying a CloudSaveStatus. The constructor fixes the slot id, optional
 * snapshot id and request uuid. values() builds the mutation, gets a repository from the
 * UserAgent, runs it and switches on the reply's __typename. Success and slot-conflict replies
 * build a response directly, while every other outcome goes through
 * Request.AuthFailureError.valueOf with a chosen status.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.a.Request
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_DeleteSlotSuccess
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_ValidationError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotNotFoundErrorType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotConflictErrorType

/**
 * Handles the cloud save slot snapshot mutation network request.
 */
internal class DeleteSlotRequest(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent
) {

    /**
     * Sends the slot snapshot mutation to the graphql server.
     *
     * @return [MutateSlotResponse] containing request status and snapshot details
     */
    suspend fun values(): MutateSlotResponse {
        // snapshotId may be null and is passed to the mutation unchanged.
        val query = NgpProgressDeleteSlotMutation(
            slotId, snapshotId
        )
        val repository = userAgent.values()
        val response = repository.mutate(query)
        // A missing data payload or a missing ngpProgress_deleteSlot field is reported as
        // ERROR_NETWORK and returns early, so the when below only sees a non-null result.
        val e = response.data?.ngpProgress_deleteSlot
            ?: return Request.AuthFailureError.valueOf(
                slotId, requestUuid,
                CloudSaveStatus.ERROR_NETWORK
            )
        // Each branch compares __typename with the name of a generated GraphQL type, and an
        // unmatched name falls through to ERROR_INTERNAL.
        return when (e.__typename) {
            NGPProgress_DeleteSlotSuccess.type.name -> {
                // The server's slotClientId is preferred, with the requested slotId used when it
                // is absent; no snapshot data is returned on success.
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    e.onNGPProgress_DeleteSlotSuccess?.slotClientId ?: slotId,
                    e.onNGPProgress_DeleteSlotSuccess?.lastSnapshotId,
                    null,
                    null,
                    requestUuid
                )
            }
            // On conflict the response carries the server's current snapshot id and its base64
            // payload, either of which is null when the error lacks them.
            NgpProgressSlotConflictErrorType.type.name -> {
                MutateSlotResponse(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    e.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.id,
                    e.onNGPProgress_SlotConflictError?.currentSnapshot?.snapshot?.directDownload
                        ?.base64Data,
                    null,
                    requestUuid
                )
            }
            NgpProgressSlotNotFoundErrorType.type.name -> Request.AuthFailureError.valueOf(
                slotId, requestUuid,
                CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            )
            NGPProgress_ValidationError.type.name -> Request.AuthFailureError.valueOf(
                slotId, requestUuid,
                CloudSaveStatus.ERROR_VALIDATION
            )
            else -> Request.AuthFailureError.valueOf(
                slotId, requestUuid,
                CloudSaveStatus.ERROR_INTERNAL
            )
        }
    }
}
