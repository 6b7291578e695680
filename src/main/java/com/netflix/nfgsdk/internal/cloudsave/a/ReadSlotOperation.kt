/*
 * Reads one cloud-save slot for the profile in callerGuid and hands the outcome to a
 * ReadSlotCallback on the main thread. JSONException is the entry point. When
 * Request.JSONException on netflixSdk's value is false, it starts IO work that runs a KEEP_LOCAL
 * ResolveConflictOperation if a local record exists, then fetches the slot remotely and stores or
 * deletes the remote record before calling finishRead. Otherwise it calls finishRead with OK
 * straight away. finishRead picks a status from the local and remote records held in
 * databaseManager. reportResult then clears the result if the current profile has changed, logs
 * through cloudSaveCl and delivers the callback.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class ReadSlotOperation(
    private val callerGuid: String,
    private val callback: CloudSave.ReadSlotCallback,
    private val reqSlotId: String,
    private val userAgent: UserAgent,
    private val netflixSdk: ParseError,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveEventSink,
) {
    suspend fun JSONException() {
        Request.valueOf(callerGuid, databaseManager)

        if (!Request.JSONException(netflixSdk.valueOf().NetworkError())) {
            // The launch returns at once, so JSONException returns before the read completes. Any
            // exception thrown inside the block is logged and reported with an empty SlotTuple, so
            // the callback still runs on failure.
            CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, throwable ->
                Request.NetworkError("nf_cloudsave_OperationReadSlot", netflixSdk, throwable)
                reportResult(
                    Request.values(throwable),
                    com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple(null, null)
                )
            }) {
                val localSlot = databaseManager.getSlot(
                    callerGuid,
                    reqSlotId,
                    com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.LOCAL.ordinal
                )
                // A local record is resolved with KEEP_LOCAL before the remote fetch below, which
                // then runs in either case.
                if (localSlot != null) {
                    resolveKeepLocal()
                }

                resolveConflict()
            }

            return
        }
        
        finishRead(CloudSaveStatus.OK)
        Request.valueOf(callerGuid, databaseManager)
    }

    private suspend fun resolveConflict() {
        val result = com.netflix.nfgsdk.internal.cloudsave.d.GetSlotRequest(callerGuid, reqSlotId, userAgent).valueOf()
        if (Request.values(result.responseStatus)) {
            // Nothing is stored for this status
        } else {
            // The result's record is stored when present; otherwise
            // databaseManager.deleteSlot is called for the REMOTE entry of this slot.
            if (result.currentSnapshotId != null) {
                databaseManager.insertSlot(Request.NetworkError(callerGuid, result))
            } else {
                val id = reqSlotId
                databaseManager.deleteSlot(
                    callerGuid,
                    id,
                    com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.REMOTE.ordinal
                )
            }
        }
        // The remote response status is passed on even when nothing was stored, and finishRead
        // decides from whatever records the database then holds.
        finishRead(result.responseStatus)
        Request.valueOf(callerGuid, databaseManager)
    }

    private suspend fun finishRead(status: CloudSaveStatus) {
        // lookup carries the local and remote records for this slot, and either may be null.
        val lookup = Request.JSONException(callerGuid, reqSlotId, databaseManager)

        var status1 = status
        // Both a local and a remote record present means the slot is in
        // conflict.
        if (lookup.local != null && lookup.remote != null) {
            status1 = CloudSaveStatus.SLOT_CONFLICT
        }

        // The unknown-slot status applies only on this branch, and only when neither record
        // exists.
        if (Request.JSONException(netflixSdk.valueOf().NetworkError())) {
            if (lookup.local == null && lookup.remote == null) {
                status1 = CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID
            }
        }

        // This test reads the incoming status, not status1. If Request.values(status) is true and
        // at least one record exists, OK is reported, even when status1 became SLOT_CONFLICT
        // because both records are present. In every other case status1 is used.
        reportResult(if (Request.values(status) && (lookup.local != null || lookup.remote != null)
        ) CloudSaveStatus.OK else status1, lookup)
    }

    private fun reportResult(status: CloudSaveStatus, slotRecords: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple) {
        var status1 = status
        var slotRecords1 = slotRecords
        // If the current profile differs from the one the read started for, the status is replaced
        // and both records are dropped, so records read for the earlier profile are not passed to
        // the callback.
        if (callerGuid != userAgent.currentProfileGuid) {
            status1 = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            slotRecords1 = com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple(null, null)
        }
        Request.values("nf_cloudsave_OperationReadSlot", status1, slotRecords1)
        val readId = CloudSaveReadType.readId
        val name = status1.name
        // Logging uses the records as read, before any profile-switch clearing, and prefers the
        // remote record's name.
        val remoteSlot = slotRecords.remote
        val slotName = remoteSlot?.content
        var slotName1 = slotName
        if (slotName == null) {
            slotName1 = slotRecords.local?.content
        }
        cloudSaveCl.logClReadResponse(readId, reqSlotId, name, slotName1)

        val finalStatus = status1
        // The callback runs in a main-scope coroutine and so executes after reportResult has
        // returned. finalStatus captures the final status1 for that coroutine.
        MainScope().launch {
            var slotRecords2 = slotRecords1
            // When both records are present, slotInfo gets no name and conflictResolution is built
            // from the tuple, leaving the choice to the caller.
            if (slotRecords1.local != null && slotRecords1.remote != null) {
                val readSlotResult = CloudSave.ReadSlotResult()
                readSlotResult.status = finalStatus
                readSlotResult.slotInfo = ExtendedSlotInfo(null)
                readSlotResult.conflictResolution = Request.JSONException(slotRecords1)
                callback.onResult(readSlotResult)
            } else {
                // Here the local record's name is preferred, the reverse of the logging
                // order above.
                val slotRecord = slotRecords2.local
                var slotName2: String? = null
                if (slotRecord != null) {
                    slotName2 = slotRecord.content
                }
                if (slotName2 == null) {
                    slotName2 = slotRecords2.remote?.content
                }
                val readSlotResult = CloudSave.ReadSlotResult()
                readSlotResult.status = finalStatus
                readSlotResult.slotInfo = ExtendedSlotInfo(slotName2)
                readSlotResult.conflictResolution = null
                callback.onResult(readSlotResult)
            }
        }
    }

    /**
     * The resolution outcome goes to logResolution rather than to the caller's callback.
     */
    private suspend fun resolveKeepLocal() {
        com.netflix.nfgsdk.internal.cloudsave.a.ResolveConflictOperation(
            callerGuid,
            reqSlotId,
            userAgent,
            netflixSdk,
            databaseManager,
            CloudSaveResolution.KEEP_LOCAL,
            { result -> logResolution(result) },
            cloudSaveCl
        ).resolve()
    }
    
    companion object {

        private fun logResolution(result: CloudSave.ResolveConflictResult) {
            val status = result.status
        }
    }
}
