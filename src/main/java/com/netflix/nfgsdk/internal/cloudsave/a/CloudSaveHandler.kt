package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.d.AuthFailureError as CloudSaveRequest
import com.netflix.nfgsdk.internal.cloudsave.d.JSONException as CloudSaveResponse
import com.netflix.nfgsdk.internal.cloudsave.db.JSONException as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.NetworkError as SyncStage
import com.netflix.nfgsdk.internal.cloudsave.db.ParseError as SlotResponse
import kotlin.math.min

/**
 * Base class that provides handling common to all CloudSave APIs
 */
internal abstract class CloudSaveHandler(
    val callerGuid: String,
    val reqSlotId: String,
    val userAgent: UserAgent,
    val netflixSdk: ParseError,
    val databaseManager: DatabaseManager,
) {
    abstract fun sendResponse(
        status: CloudSaveStatus,
        slotId: String?,
        jsonResponse: SlotResponse? = null,
    )

    /** Store the specified [slot] in the local database */
    suspend fun storeSlot(slot: Slot?) {
        // Runs against the REMOTE-stage entry for this caller and slot before the new slot is
        // handed to valueOf; keep this order.
        databaseManager.JSONException(callerGuid, reqSlotId, SyncStage.REMOTE.ordinal)
        databaseManager.valueOf(slot)
    }

    /**
     * Slots built here always start at the LOCAL stage, with the fifth field null and reqUuid
     * stored on them.
     */
    fun toSlot(slotInfo: SlotInfo, reqUuid: String): Slot =
        Slot(
            callerGuid,
            reqSlotId,
            Request.values(slotInfo),
            SyncStage.LOCAL.ordinal,
            null,
            reqUuid,
        )

    /** Sends the request for the given [slot] and handles its response */
    suspend fun processSlot(
        requestGuid: String?,
        slot: Slot,
    ) {
        // The key hash comes from the REMOTE-stage entry of this caller and slot, not from the
        // slot being sent.
        val keyHashBase64 = databaseManager.NetworkError(callerGuid, reqSlotId, SyncStage.REMOTE.ordinal)
        // Preview of the first 10 characters of the slot data
        slot.valueOf()?.substring(0, min(slot.valueOf()!!.length, 10))
        // The slot must carry non-null valueOf() and ServerError(); either being null throws
        // NullPointerException here.
        val processor = CloudSaveRequest(
            reqSlotId,
            keyHashBase64,
            slot.valueOf()!!,
            slot.ServerError()!!,
            userAgent,
        )
        val jsonResponse = processor.AuthFailureError()
        handleResponse(slot, jsonResponse)
    }

    /**
     * Handle the parsed [jsonResponse] of a CloudSave API call, using this to perform actions on
     * the local [Slot] database to update it's state.
     */
    private suspend fun handleResponse(
        slot: Slot?,
        jsonResponse: CloudSaveResponse,
    ) {
        val status = jsonResponse.values()

        // Look up the local entry matching this response
        val dbSlot = databaseManager.JSONException(callerGuid, jsonResponse.JSONException(), jsonResponse.valueOf())
        // With no matching local entry, ERROR_NETWORK is reported whatever status the server
        // returned.
        if (dbSlot == null) {
            sendResponse(CloudSaveStatus.ERROR_NETWORK, jsonResponse.JSONException())
            return
        } else if (Request.values(status)) {
            // Return right away for statuses that need no further processing
            sendResponse(status, jsonResponse.JSONException())
            return
        }

        when (status) {
            CloudSaveStatus.OK -> {
                // Remove entry with local GUID
                databaseManager.AuthFailureError(callerGuid, reqSlotId, jsonResponse.valueOf())
                // On OK the entry keyed by the response is removed first, then the remote version
                // is stored.
                databaseManager.values(Request.NetworkError(callerGuid, jsonResponse))
                sendResponse(CloudSaveStatus.OK, jsonResponse.JSONException())
            }

            // A conflict keeps both the local and the remote version. slotResponse is built only
            // after both are stored.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.AuthFailureError(callerGuid, reqSlotId, jsonResponse.valueOf())
                val localSlot = Request.JSONException(callerGuid, slot)
                // Store local version and remote version that's conflicting
                databaseManager.values(localSlot)
                databaseManager.values(Request.NetworkError(callerGuid, jsonResponse))
                val slotResponse = Request.JSONException(callerGuid, reqSlotId, databaseManager)
                // Reports the requested slot id, not the one in the response.
                sendResponse(jsonResponse.values(), reqSlotId, slotResponse)
            }

            // These statuses will return empty Slot info for response
            CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_VALIDATION,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID,
            -> {
                // Removes both the response-keyed entry and the REMOTE-stage entry for this slot.
                databaseManager.AuthFailureError(callerGuid, reqSlotId, jsonResponse.valueOf())
                databaseManager.AuthFailureError(callerGuid, reqSlotId, SyncStage.REMOTE.ordinal)
                sendResponse(jsonResponse.values(), jsonResponse.JSONException())
            }

            // Only the response-keyed entry is removed, so any REMOTE-stage entry stays.
            CloudSaveStatus.ERROR_INTERNAL -> {
                // Remove entry, then return the requested slot id to client
                databaseManager.AuthFailureError(callerGuid, reqSlotId, jsonResponse.valueOf())
                sendResponse(jsonResponse.values(), reqSlotId)
            }

            else -> {
                // Statuses not handled above always reach the client as ERROR_UNKNOWN.
                databaseManager.AuthFailureError(callerGuid, reqSlotId, jsonResponse.valueOf())
                sendResponse(CloudSaveStatus.ERROR_UNKNOWN, reqSlotId)
            }
        }
    }

    /**
     * Helper function for recently used SlotInfo
     */
    suspend fun sendSlotInfo(info: SlotInfo) {
        // Caller, slot and data preview: the base64 string, or the first 10 bytes of binary data
        val data =
            if (info is ExtendedSlotInfo) {
                arrayOf(callerGuid, reqSlotId, info.base64String)
            } else {
                arrayOf(
                    callerGuid,
                    reqSlotId,
                    info.dataBytes?.copyOfRange(0, min(info.dataBytes.size, 10)),
                )
            }
        Request.valueOf(callerGuid, databaseManager)
    }
}
