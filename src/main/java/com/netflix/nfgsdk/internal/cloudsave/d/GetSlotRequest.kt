/*
 * Fetches one cloud save slot by id through a GraphQL query and maps the typed reply to a
 * MutateSlotResponse. valueOf() gets a repository from the UserAgent, runs the query, then
 * switches on __typename. A slot reply yields OK with the current snapshot's id and base64 data.
 * Not-found, validation, unmatched type names and a missing payload map to error statuses through
 * Request.AuthFailureError.valueOf. The currentGuid parameter is not stored, and every result is
 * given an empty request uuid.
 */
package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_Slot
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_ValidationError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSlotNotFoundErrorType

/**
 * Handles the cloud save slot snapshot lookup network request.
 */
internal class GetSlotRequest(
    currentGuid: String,
    private val slotId: String,
    private val userAgent: UserAgent
) {

    /**
     * Loads the snapshot of a cloud save slot by id.
     */
    suspend fun valueOf(): MutateSlotResponse {
        val query = com.netflix.nfgsdk.internal.graphql.data.NgpProgressGetSlotQuery(slotId)
        val repository = userAgent.values()
        val response = repository.query(query)
        // A null data payload or a null ngpProgress_slot returns ERROR_NETWORK early.
        val e = response.data?.ngpProgress_slot
            ?: return Request.AuthFailureError.valueOf(
                slotId, "",
                CloudSaveStatus.ERROR_NETWORK
            )
        return when (e.__typename) {
            // When the slot has no current snapshot, the snapshot id and data stay null but the
            // status is still OK.
            NGPProgress_Slot.type.name -> {
                // status, slot id, snapshot id, snapshot url, unused, request uuid
                MutateSlotResponse(
                    CloudSaveStatus.OK,
                    slotId,
                    e.onNGPProgress_Slot?.currentSnapshot?.snapshot?.id,
                    e.onNGPProgress_Slot?.currentSnapshot?.snapshot?.directDownload
                        ?.base64Data,
                    null,
                    ""
                )
            }
            NgpProgressSlotNotFoundErrorType.type.name -> Request.AuthFailureError.valueOf(
                slotId, "",
                CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            )
            NGPProgress_ValidationError.type.name -> Request.AuthFailureError.valueOf(
                slotId, "",
                CloudSaveStatus.ERROR_VALIDATION
            )
            else -> Request.AuthFailureError.valueOf(
                slotId, "",
                CloudSaveStatus.ERROR_INTERNAL
            )
        }
    }
}
