/*
 * Fetches the cloud-save slot ids for one profile and hands them to a callback on the main thread.
 * valueOf launches an IO coroutine that, depending on a check on the SDK state, either returns
 * only locally stored ids, or fetches ids from the server, prunes stale remote-sourced local slots
 * and merges both lists. Any exception reaches the handler, which maps it to a status and reports
 * an empty list. Each outcome goes through updateStatus, which rechecks the active profile, logs
 * the read and posts the result.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class GetSlotIdsOperation(
    private val callerGuid: String,
    private val callback: CloudSave.GetSlotIdsCallback,
    private val userAgent: UserAgent,
    private val netflixSdk: ParseError,
    private val databaseManager: com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository,
    private val cloudSaveCl: com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveEventSink
) {
    suspend fun valueOf() {
        // The work runs in a new scope not tied to the caller, so this suspend function returns as
        // soon as the coroutine is launched.
        CoroutineScope(Dispatchers.IO)
            .launch(
                CoroutineExceptionHandler { _, exception ->
                    Request.NetworkError("nf_cloudsave_OperationGetIds", netflixSdk as NetflixSdk, exception)
                    val status: CloudSaveStatus = Request.values(exception)
                    updateStatus(status, emptyList())
                }
            ) {
                prepare()
                if (Request.JSONException(netflixSdk.valueOf().NetworkError())) {
                    val localSlotIds: List<String> = loadIds()
                    updateStatus(CloudSaveStatus.OK, localSlotIds)
                } else {
                    val fetchedSlotIds: com.netflix.nfgsdk.internal.cloudsave.d.SlotIdsResponse =
                        com.netflix.nfgsdk.internal.cloudsave.d.GetSlotIdsRequest(userAgent).NetworkError()
                    reconcile(fetchedSlotIds)
                    val localSlotIds: List<String> = databaseManager.getNonRemoteSlotIds(callerGuid)
                    // Example: server [a, b] plus local [b, c] gives [a, b, c]; distinct keeps the
                    // first occurrence.
                    val finalSlotIds = (fetchedSlotIds.slotIds + localSlotIds).distinct()
                    updateStatus(fetchedSlotIds.responseStatus, finalSlotIds)
                }
                Request.valueOf(callerGuid, databaseManager)
            }
    }

    private suspend fun prepare() {
        Request.valueOf(callerGuid, databaseManager)
    }

    private suspend fun loadIds(): List<String> {
        return databaseManager.getSlotIds(callerGuid).distinct()
    }

    private suspend fun reconcile(fetchedSlotIds: com.netflix.nfgsdk.internal.cloudsave.d.SlotIdsResponse) {
        // When Request.values accepts the response status, no local slot is deleted.
        if (Request.values(fetchedSlotIds.responseStatus)) {
            return
        }

        // The enum ordinal is the stored source value, so reordering SyncSource would change which
        // rows match.
        val remoteStatus: Int = com.netflix.nfgsdk.internal.cloudsave.db.SyncSource.REMOTE.ordinal
        val localSlotIds: MutableList<String> = databaseManager
            .getSlotIds(callerGuid, remoteStatus)
            .toMutableList()

        // If the server did not send it, it is no longer there.
        for (id in fetchedSlotIds.slotIds) {
            // Example: stored remote ids [a, b, c] and server ids [b] leave [a, c] to delete.
            localSlotIds.remove(id)
        }

        // Local slot does not exist remotely. Remove from database
        for (slotId in localSlotIds) {
            databaseManager.deleteSlot(callerGuid, slotId, remoteStatus)
        }
    }

    private fun updateStatus(status: CloudSaveStatus, slotIds: List<String>) {
        // final verification before calling the callback
        var updatedStatus: CloudSaveStatus = status
        var updatedSlotIds: List<String> = slotIds
        // If the active profile changed while the operation ran, the result is replaced with a
        // profile-switch status and no ids.
        if (callerGuid != userAgent.getCurrentProfileGuid()) {
            updatedStatus = CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
            updatedSlotIds = emptyList()
        }
        // A profile switch empties the list, so this override cannot undo that status.
        if (Request.values(status) && updatedSlotIds.isNotEmpty()) {
            updatedStatus = CloudSaveStatus.OK
        }

        cloudSaveCl.logClReadResponse(
            CloudSaveReadType.getIds,
            null,
            updatedStatus.name)

        // Delivery goes to the main dispatcher through a fresh MainScope.
        MainScope().launch {
            val result = CloudSave.GetSlotIdsResult().apply {
                this.status = updatedStatus
                this.slotIds = updatedSlotIds
            }
            callback.onResult(result)
        }
    }
}
