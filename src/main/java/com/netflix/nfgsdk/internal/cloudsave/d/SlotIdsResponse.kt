package com.netflix.nfgsdk.internal.cloudsave.d

import com.netflix.android.api.cloudsave.CloudSaveStatus

/**
 * Holds information about the slot ids response.
 *
 * @property responseStatus status of the response (OK, ERROR_NETWORK)
 * @property slotIds list of cloud save slot ids
 */
internal data class SlotIdsResponse(
    @get:JvmName("NetworkError") val responseStatus: CloudSaveStatus,
    @get:JvmName("values") val slotIds: List<String>
) {
    /**
     * Overridden so the printed form reads SlotIdsResponse rather than the class name.
     */
    override fun toString(): String =
        "SlotIdsResponse(responseStatus=$responseStatus, slotIds=$slotIds)"
}
