package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.cloudsave.a.Request
import com.netflix.nfgsdk.internal.graphql.data.a.addContext
import com.netflix.nfgsdk.internal.graphql.data.a.getSession
import com.netflix.nfgsdk.internal.graphql.data.a.reinitForVppa
import com.netflix.nfgsdk.internal.graphql.data.a.shouldSample

/**
 * Handles the cloud save slot snapshot mutation network request.
 */
internal class values(
    private val slotId: String,
    private val snapshotId: String?,
    private val requestUuid: String,
    private val userAgent: UserAgent
) {

    /**
     * Sends the slot snapshot mutation to the graphql server.
     *
     * @return [JSONException] containing request status and snapshot details
     */
    suspend fun values(): JSONException {
        val query = com.netflix.nfgsdk.internal.graphql.data.values(
            slotId, snapshotId
        )
        val repository = userAgent.values()
        val response = repository.AuthFailureError(query)
        // Missing data gives ERROR_NETWORK. The request UUID is kept so the caller can still pair
        // the result with its request.
        val e = response.data?.AuthFailureError()
            ?: return Request.AuthFailureError.valueOf(
                slotId, requestUuid,
                CloudSaveStatus.ERROR_NETWORK
            )
        // Matches on the name string. Any outcome not listed maps to ERROR_INTERNAL.
        return when (e.JSONException()) {
            reinitForVppa.values.JSONException().name -> {
                // Uses the slot id from the response, falling back to the requested slotId. The
                // snapshot url is always null here.
                JSONException(
                    CloudSaveStatus.OK,
                    e.values()?.NetworkError() ?: slotId,
                    e.values()?.valueOf(),
                    null,
                    null,
                    requestUuid
                )
            }
            addContext.JSONException.valueOf().name -> {
                // A conflict still returns the snapshot id and url read from the response, under
                // the requested slotId. Either may be null.
                JSONException(
                    CloudSaveStatus.SLOT_CONFLICT,
                    slotId,
                    e.AuthFailureError()?.NetworkError()?.valueOf()?.valueOf(),
                    e.AuthFailureError()?.NetworkError()?.valueOf()?.values()
                        ?.AuthFailureError(),
                    null,
                    requestUuid
                )
            }
            // These two error cases keep the request UUID but carry no snapshot details.
            getSession.JSONException.JSONException().name -> Request.AuthFailureError.valueOf(
                slotId, requestUuid,
                CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            )
            shouldSample.valueOf.NetworkError().name -> Request.AuthFailureError.valueOf(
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
