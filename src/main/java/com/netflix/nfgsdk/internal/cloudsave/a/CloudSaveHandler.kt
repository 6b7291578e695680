package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotRequest as CloudSaveRequest
import com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse as CloudSaveResponse
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource as SyncStage
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple as SlotResponse
import kotlinx.coroutines.CoroutineExceptionHandler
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

    /** Handler for a request's coroutine: logs under [tag] and removes the row stored by [uuid]. */
    fun exceptionHandler(tag: String, uuid: String) =
        CloudSaveExceptionHandler(CoroutineExceptionHandler, tag, this, uuid)

    /** Store the specified [slot] in the local database */
    suspend fun storeSlot(slot: Slot) {
        // Runs against the REMOTE-stage entry for this caller and slot before the new slot is
        // handed to insertSlot; keep this order.
        databaseManager.deleteSlotByStateNot(callerGuid, reqSlotId, SyncStage.REMOTE.ordinal)
        databaseManager.insertSlot(slot)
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
        val keyHashBase64 = databaseManager.getLastSnapshotId(callerGuid, reqSlotId, SyncStage.REMOTE.ordinal)
        // Preview of the first 10 characters of the slot data
        slot.content?.substring(0, min(slot.content!!.length, 10))
        // The slot must carry non-null content and requestUuid; either being null throws
        // NullPointerException here.
        val processor = CloudSaveRequest(
            reqSlotId,
            keyHashBase64,
            slot.content!!,
            slot.requestUuid!!,
            userAgent,
        )
        val jsonResponse = processor.mutateSlot()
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
        val status = jsonResponse.responseStatus

        // Look up the local entry matching this response
        val dbSlot = databaseManager.getSlot(callerGuid, jsonResponse.slotId, jsonResponse.requestUuid)
        // With no matching local entry, ERROR_NETWORK is reported whatever status the server
        // returned.
        if (dbSlot == null) {
            sendResponse(CloudSaveStatus.ERROR_NETWORK, jsonResponse.slotId)
            return
        } else if (Request.values(status)) {
            // Return right away for statuses that need no further processing
            sendResponse(status, jsonResponse.slotId)
            return
        }

        when (status) {
            CloudSaveStatus.OK -> {
                // Remove entry with local GUID
                databaseManager.deleteSlot(callerGuid, reqSlotId, jsonResponse.requestUuid)
                // On OK the entry keyed by the response is removed first, then the remote version
                // is stored.
                databaseManager.updateSlot(Request.NetworkError(callerGuid, jsonResponse))
                sendResponse(CloudSaveStatus.OK, jsonResponse.slotId)
            }

            // A conflict keeps both the local and the remote version. slotResponse is built only
            // after both are stored.
            CloudSaveStatus.SLOT_CONFLICT -> {
                databaseManager.deleteSlot(callerGuid, reqSlotId, jsonResponse.requestUuid)
                val localSlot = Request.JSONException(callerGuid, slot)
                // Store local version and remote version that's conflicting
                databaseManager.updateSlot(localSlot)
                databaseManager.updateSlot(Request.NetworkError(callerGuid, jsonResponse))
                val slotResponse = Request.JSONException(callerGuid, reqSlotId, databaseManager)
                // Reports the requested slot id, not the one in the response.
                sendResponse(jsonResponse.responseStatus, reqSlotId, slotResponse)
            }

            // These statuses will return empty Slot info for response
            CloudSaveStatus.ERROR_SIZE_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_SLOT_LIMIT_EXCEEDED,
            CloudSaveStatus.ERROR_VALIDATION,
            CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID,
            -> {
                // Removes both the response-keyed entry and the REMOTE-stage entry for this slot.
                databaseManager.deleteSlot(callerGuid, reqSlotId, jsonResponse.requestUuid)
                databaseManager.deleteSlot(callerGuid, reqSlotId, SyncStage.REMOTE.ordinal)
                sendResponse(jsonResponse.responseStatus, jsonResponse.slotId)
            }

            // Only the response-keyed entry is removed, so any REMOTE-stage entry stays.
            CloudSaveStatus.ERROR_INTERNAL -> {
                // Remove entry, then return the requested slot id to client
                databaseManager.deleteSlot(callerGuid, reqSlotId, jsonResponse.requestUuid)
                sendResponse(jsonResponse.responseStatus, reqSlotId)
            }

            else -> {
                // Statuses not handled above always reach the client as ERROR_UNKNOWN.
                databaseManager.deleteSlot(callerGuid, reqSlotId, jsonResponse.requestUuid)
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
