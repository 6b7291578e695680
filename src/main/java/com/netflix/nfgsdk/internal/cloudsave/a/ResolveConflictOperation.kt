package com.netflix.nfgsdk.internal.cloudsave.a

import android.util.Log
import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class ResolveConflictOperation constructor(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: ParseError,
    databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository,
    private val resolution: CloudSaveResolution,
    private val callback: CloudSave.ResolveConflictCallback,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveEventSink,
    /**
     * Identifier of this request; it is handed to the exception handler
     * and stored on the slot that gets written.
     */
    private val reqUuid: String = Request.JSONException(),
) :
    CloudSaveHandler(
        callerGuid,
        reqSlotId,
        userAgent,
        netflixSdk,
        databaseManager,
    ) {
    suspend fun resolveConflict() {
        // This returns as soon as the job is launched, and resolve runs on the IO pool in its own
        // scope. An exception from resolve reaches only this handler, which reports its status.
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineExceptionHandler { _, throwable ->
                // Failures of the operation are logged under its tag and request id
                Log.e("nf_cloudsave_OperationResolveConflict", "reqUuid=$reqUuid", throwable)
                sendResponse(Request.values(throwable), reqSlotId, null)
            },
        ) {
            resolve()
        }
    }

    suspend fun resolve() {
        // KEEP_REMOTE never fetches or writes a local slot, and it reports OK after the
        // REMOTE-state call.
        if (resolution == CloudSaveResolution.KEEP_REMOTE) {
            databaseManager.deleteSlotByStateNot(
                callerGuid,
                reqSlotId,
                com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.REMOTE.ordinal,
            )
            finish()
            return
        }

        val upserting = fetchSlot()
        // With neither a conflicting nor a local slot there is nothing to write, and OK is
        // reported.
        if (upserting == null) {
            finish()
            return
        }
        storeSlot(upserting)
        val appContext = netflixSdk.valueOf().NetworkError()
        if (Request.JSONException(appContext)) {
            finish()
            return
        }

        // A slot with null data is deleted, and the deletion's status becomes the result;
        // otherwise the slot is written. Both branches end with the same Request.valueOf call that
        // finish makes.
        if (upserting.content == null) {
            DeleteSlotOperation(
                callerGuid,
                { result: CloudSave.DeleteSlotResult ->
                    onDeleteResult(
                        this,
                        result,
                    )
                },
                this.reqSlotId,
                userAgent,
                netflixSdk,
                databaseManager,
                cloudSaveCl,
            ).deleteSlot()
        } else {
            this.processSlot("nf_cloudsave_OperationResolveConflict", upserting)
        }

        Request.valueOf(this.callerGuid, this.databaseManager)
    }

    /**
     * Takes the conflicting slot, or the local one if there is none,
     * and returns its data as a local slot for this request.
     * @return the new Slot, or null when neither slot exists
     */
    private suspend fun fetchSlot(): Slot? {
        // A conflicting slot wins over the local one. The copy keeps its data but is stored as
        // LOCAL and tagged with reqUuid.
        val dao = databaseManager
        val conflictSlot =
            dao.getSlot(
                callerGuid,
                this.reqSlotId,
                com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.CONFLICT.ordinal,
            )
        val slot =
            conflictSlot ?: dao.getSlot(
                callerGuid,
                this.reqSlotId,
                com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.LOCAL.ordinal,
            )
            ?: return null
        return Slot(
            callerGuid,
            this.reqSlotId,
            slot.content,
            com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.LOCAL.ordinal,
            null,
            reqUuid,
        )
    }

    private suspend fun finish() {
        sendResponse(CloudSaveStatus.OK, this.reqSlotId, null)
        Request.valueOf(this.callerGuid, this.databaseManager)
    }

    override fun sendResponse(
        status: CloudSaveStatus,
        slotId: String?,
        error: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple?,
    ) {
        val resultStatus = Request.JSONException(
            status,
            slotId,
            this.callerGuid,
            this.userAgent.currentProfileGuid,
        )
        // The status is mapped before it is recorded, so the record and the callback see the same
        // value.
        cloudSaveCl.logClResolveResponse(
            resolution,
            slotId,
            resultStatus.name,
        )
        // This is posted through MainScope so the callback runs on the main thread even though
        // resolve runs on IO.
        MainScope().launch {
            val result = CloudSave.ResolveConflictResult()
            result.status = resultStatus
            callback.onResult(result)
        }
    }

    companion object {
        /*
         * Reports the status of the slot deletion as the result of this operation.
         */
        private fun onDeleteResult(
            operation: ResolveConflictOperation,
            result: CloudSave.DeleteSlotResult,
        ) {
            val status = result.status
            operation.sendResponse(result.status, operation.reqSlotId, null)
        }
    }
}
