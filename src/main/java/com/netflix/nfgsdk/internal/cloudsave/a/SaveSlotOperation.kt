/*
 * Saves one game slot: checkSlot reports the slot info, then on an IO coroutine rejects a slot
 * without data, converts and stores it, and either reports OK at once or passes it to processSlot
 * from CloudSaveHandler. Every reply goes through sendResponse, which logs the write to
 * cloudSaveCl and delivers a SaveSlotResult to the callback on the main thread. A SlotTuple, when
 * given, adds a conflict resolution to the result.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * reqUuid is passed to both exceptionHandler and toSlot, so one operation uses a single id.
 */
internal class SaveSlotOperation(
    callerGuid: String,
    reqSlotId: String,
    userAgent: UserAgent,
    netflixSdk: ParseError,
    databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository,
    private val slotInfo: SlotInfo,
    private val callback: CloudSave.SaveSlotCallback,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveEventSink,
    private val reqUuid: String = Request.JSONException()
) : CloudSaveHandler(callerGuid, reqSlotId, userAgent, netflixSdk, databaseManager) {

    /**
     * Returns as soon as the IO coroutine is launched, so the outcome reaches the caller only
     * through the callback.
     */
    suspend fun checkSlot() {
        sendSlotInfo(slotInfo)
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler(TAG, reqUuid)) {
            // A slot with no dataBytes is neither stored nor processed; the request's slot id is
            // sent as the message.
            if (slotInfo.dataBytes == null) {
                sendResponse(CloudSaveStatus.ERROR_VALIDATION, reqSlotId)
                return@launch
            }

            val slot = toSlot(slotInfo, reqUuid)
            // The slot is stored before the branch, so it is kept locally on both paths below.
            storeSlot(slot)
            val context = netflixSdk.valueOf().NetworkError()
            // When this check is true, processSlot is skipped entirely.
            if (Request.JSONException(context)) {
                // report success without uploading the slot
                sendResponse(CloudSaveStatus.OK, reqSlotId)
                Request.valueOf(callerGuid, databaseManager)
                return@launch
            }
            processSlot(TAG, slot)
            Request.valueOf(callerGuid, databaseManager)
        }
    }

    override fun sendResponse(status: CloudSaveStatus, message: String?, parseError: com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple?) {
        // The status sent to the callback is derived from the incoming status, message, caller and
        // current profile, and its name is what gets logged.
        val saveStatus = Request.JSONException(status, message, callerGuid, userAgent.currentProfileGuid)
        cloudSaveCl.logClWriteResponse(CloudSaveWriteType.saveSlot, reqSlotId, saveStatus.name)
        when {
            parseError == null -> {
                Request.values(TAG, saveStatus)
                // MainScope runs on Dispatchers.Main, so onResult is always called on the main
                // thread even though the work ran on IO.
                MainScope().launch {
                    val result = CloudSave.SaveSlotResult().apply {
                        this.status = saveStatus
                    }
                    callback.onResult(result)
                }
            }

            else -> {
                Request.values(TAG, saveStatus, parseError)
                MainScope().launch {
                    val result = CloudSave.SaveSlotResult().apply {
                        this.status = saveStatus
                        conflictResolution = Request.JSONException(parseError)
                    }
                    callback.onResult(result)
                }
            }
        }
    }

    companion object {
        private const val TAG = "nf_cloudsave_OperationSaveSlot"
    }

}
