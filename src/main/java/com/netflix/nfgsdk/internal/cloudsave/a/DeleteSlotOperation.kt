package com.netflix.nfgsdk.internal.cloudsave.a

import android.content.Context

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveEventSink as CloudSaveCl
import com.netflix.nfgsdk.internal.cloudsave.d.DeleteSlotRequest as SlotRequest
import com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse as SlotResponse
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple as DatabaseError
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository as DatabaseManager
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource as SlotSource

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Deletes a cloud save slot of the calling profile.
 *
 * Pending slots are synced first. Then the slot is either only marked pending locally, or a new
 * local slot is stored and a delete request is sent to the server, whose response status decides
 * how the local slots are updated.
 * The result is reported back to the callback on the main thread.
 */
internal class DeleteSlotOperation(
  private val callerGuid: String,
  private val callback: CloudSave.DeleteSlotCallback,
  private val reqSlotId: String,
  private val userAgent: UserAgent,
  private val netflixSdk: ParseError,
  private val databaseManager: DatabaseManager,
  private val cloudSaveCl: CloudSaveCl,
  private val reqUuid: String = Request.JSONException()
) {

  /**
   * Starts the delete slot operation
   */
  suspend fun start() {
    // Sync pending slots before deleting
    Request.valueOf(callerGuid, databaseManager)

    // The launched job runs on the IO dispatcher, so start() returns before the delete finishes;
    // any throw inside deleteSlot reaches this handler and is reported under the requested slot id
    // instead of reaching the caller.
    CoroutineScope(Dispatchers.IO).launch(
      object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
          // The cast requires the ParseError instance to also be a NetflixSdk.
          Request.NetworkError("nf_cloudsave_OperationDeleteSlot", netflixSdk as NetflixSdk, exception)
          val status = Request.values(exception)
          reportStatus(status = status, slotKey = reqSlotId)
        }
      }
    ) {
      deleteSlot()
    }
  }

  suspend fun deleteSlot() {
    val context: Context =  netflixSdk.valueOf().NetworkError()

    if (Request.JSONException(context)) {
      // The pending delete is a LOCAL row without data, which the next online read uploads.
      persistSlot(Slot(callerGuid, reqSlotId, null, SlotSource.LOCAL.ordinal, null, reqUuid))
      // OK is reported before syncing, so the callback can run before the sync completes.
      reportStatus(status = CloudSaveStatus.OK, slotKey = reqSlotId)
      Request.valueOf(callerGuid, databaseManager)
    } else {
      //1. deletes the remote slot id locally.
      val serverId: String? = databaseManager.getLastSnapshotId(callerGuid, reqSlotId, SlotSource.REMOTE.ordinal)
      //2. create and save a new local slot
      val slot: Slot = Slot(callerGuid, reqSlotId, null, SlotSource.LOCAL.ordinal, serverId, reqUuid)
      persistSlot(slot = slot)

      //3. create the delete request for the server.
      val request = SlotRequest(slotId = reqSlotId, snapshotId = serverId, requestUuid = slot.requestUuid!!, userAgent = userAgent)

      //4. send the request and handle the response from server.
      val response = request.values()
      handleResponse(slot = slot, response = response)
    }
  }

  private suspend fun persistSlot(slot: Slot) {
    databaseManager.deleteSlotByStateNot(callerGuid, reqSlotId, SlotSource.REMOTE.ordinal)
    databaseManager.insertSlot(slot)
  }

  private suspend fun handleResponse(slot: Slot, response: SlotResponse) {
    //read the response status:
    val status: CloudSaveStatus = response.responseStatus
    val slotKey: String = response.slotId
    val version: String = response.requestUuid

    // The key and version come from the server; if they match no stored slot, nothing local
    // changes and the pending sync at the end is skipped.
    val serverSlot = databaseManager.getSlot(callerGuid, slotKey, version)
    // no matching slot: report a network error
    if (serverSlot == null) {
      reportStatus(status = CloudSaveStatus.ERROR_NETWORK, slotKey = slotKey)
      return
    }

    //abort sync on common errors
    if (Request.values(status)) {
      reportStatus(status = status, slotKey = slotKey)
      return
    }

    when (status) {
      CloudSaveStatus.OK -> {
        // Every branch marks the requested slot synced with the server version, so it leaves the
        // pending set whatever the status.
        databaseManager.deleteSlot(callerGuid, reqSlotId, version)
        // The server no longer has the slot, so its cached server version goes too.
        databaseManager.deleteSlot(callerGuid, reqSlotId, SlotSource.REMOTE.ordinal)
        reportStatus(status = CloudSaveStatus.OK, slotKey = slotKey)
      }

      CloudSaveStatus.SLOT_CONFLICT -> {
        databaseManager.deleteSlot(callerGuid, reqSlotId, version)

        // save the local slot as a conflict copy
        val unsyncedSlot: Slot = Request.JSONException(callerGuid, slot)
        // Both the local conflict copy and the server slot are stored so fetchParseError can load
        // them together by the local id.
        databaseManager.insertSlot(unsyncedSlot)

        // save server data returned in Response as actual slot
        val actualSlot: Slot = Request.NetworkError(callerGuid, response)
        databaseManager.insertSlot(actualSlot)

        // Load the conflicting slots and report the conflict
        val error =
          Request.JSONException(callerGuid, slotId = reqSlotId, databaseManager = databaseManager)
        // The local id is used here, not the server key, because the conflict was looked up by
        // reqSlotId.
        reportStatus(status = response.responseStatus, slotKey = reqSlotId, error = error)
      }

      CloudSaveStatus.ERROR_VALIDATION, CloudSaveStatus.ERROR_UNKNOWN_SLOT_ID -> {
        databaseManager.deleteSlot(callerGuid, reqSlotId, version)
        // The slot becomes REMOTE again because the server rejected the delete.
        databaseManager.deleteSlotByStateNot(callerGuid, reqSlotId, SlotSource.REMOTE.ordinal)

        reportStatus(status = status, slotKey = response.slotId)
      }

      CloudSaveStatus.ERROR_INTERNAL -> {
        databaseManager.deleteSlot(callerGuid, reqSlotId, version)

        reportStatus(status = response.responseStatus, slotKey = reqSlotId)
      }

      else -> {
        databaseManager.deleteSlot(callerGuid, reqSlotId, version)

        reportStatus(status = response.responseStatus, slotKey = reqSlotId)
      }
    }

    Request.valueOf(callerGuid, databaseManager)
  }

  internal companion object

  //send the callback result back to the Game API layer
  private fun reportStatus(status: CloudSaveStatus, slotKey: String, error: DatabaseError? = null) {
    // Both profile guids are passed because the active profile may have changed since the request
    // began.
    val apiStatus = Request.JSONException(
      status = status,
      slotId = slotKey,
      expectedProfileGuid = callerGuid,
      actualProfileGuid = userAgent.currentProfileGuid
    )

    // Record the server status to CL
    cloudSaveCl.logClWriteResponse(writeType = CloudSaveWriteType.deleteSlot, errorCategory = reqSlotId, respCodeName = apiStatus.name)

    if (error == null) {
      // The callback always runs on the main thread, after this method has returned.
      MainScope().launch {
        val result = CloudSave.DeleteSlotResult()
        result.status = apiStatus
        callback.onResult(result)
      }
    } else {
      Request.values("nf_cloudsave_OperationDeleteSlot", apiStatus, error)

      MainScope().launch {
        val result = CloudSave.DeleteSlotResult()
        result.status = apiStatus
        result.conflictResolution = Request.JSONException(error)
        callback.onResult(result)
      }
    }
  }
}
