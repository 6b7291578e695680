package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.getSession
import com.netflix.nfgsdk.internal.graphql.data.a.removeExclusiveContext
import com.netflix.nfgsdk.internal.graphql.data.a.shouldSample

/**
 * Handles the cloud save slot snapshot lookup network request.
 */
internal class NetworkError(
    currentGuid: String,
    private val slotId: String,
    private val userAgent: UserAgent
) {

    /**
     * Loads the snapshot of a cloud save slot by id.
     */
    suspend fun valueOf(): JSONException {
        // The request UUID is always empty here, both on success and in every error result.
        val query = com.netflix.nfgsdk.internal.graphql.data.valueOf(slotId)
        val repository = userAgent.values()
        val response = repository.AuthFailureError(query)
        // A response with no data is reported as ERROR_NETWORK, never as an unknown slot.
        val e = response.data?.NetworkError()
            ?: return Request.AuthFailureError.valueOf(
                slotId, "",
                CloudSaveStatus.ERROR_NETWORK
            )
        // Matches on the name string, so any value not listed falls through to ERROR_INTERNAL.
        return when (e.NetworkError()) {
            // Only this branch fills the snapshot id and url. Each may still be null if any link
            // in its safe-call chain is missing.
            removeExclusiveContext.values.AuthFailureError().name -> {
                // status, slot id, snapshot id, snapshot url, unused, request uuid
                JSONException(
                    CloudSaveStatus.OK,
                    slotId,
                    e.AuthFailureError()?.NetworkError()?.valueOf()?.valueOf(),
                    e.AuthFailureError()?.NetworkError()?.valueOf()?.values()
                        ?.AuthFailureError(),
                    null,
                    ""
                )
            }
            getSession.JSONException.JSONException().name -> Request.AuthFailureError.valueOf(
                slotId, "",
                CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            )
            shouldSample.valueOf.NetworkError().name -> Request.AuthFailureError.valueOf(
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
