package com.netflix.nfgsdk.internal.cloudsave.a

import android.content.Context
import android.util.Base64
import android.util.Log
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.ConflictResolution
import com.netflix.android.api.cloudsave.ExtendedSlotInfo
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.android.api.netflixsdk.NetflixSdk
import com.netflix.nfgsdk.internal.cloudsave.CloudSaveException
import com.netflix.nfgsdk.internal.cloudsave.d.MutateSlotResponse
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository
import com.netflix.nfgsdk.internal.cloudsave.db.Slot
import com.netflix.nfgsdk.internal.cloudsave.db.SlotTuple
import com.netflix.nfgsdk.internal.cloudsave.db.SyncSource
import java.io.IOException
import java.util.UUID
import java.util.zip.CRC32

/**
 * Helpers shared by the cloud save operations. The members live in the companion, so callers reach
 * them both as Request.x and as Request.AuthFailureError.x.
 */
internal class Request {
    companion object AuthFailureError {
        /** A new request id. */
        fun JSONException(): String = UUID.randomUUID().toString()

        /** True when the device is offline: the operations then work on the local database only. */
        fun JSONException(context: Context): Boolean = !com.netflix.mediaclient.util.ConnectivityUtils.isConnected(context)

        /** Writes the slots of [callerGuid] to the debug dump. */
        suspend fun valueOf(callerGuid: String, databaseManager: CloudSaveRepository) {
            databaseManager.dumpSlots(callerGuid)
        }

        /** Transport failures are ERROR_NETWORK; anything else ERROR_UNKNOWN. */
        fun values(throwable: Throwable): CloudSaveStatus =
            if (throwable is IOException || throwable is ApolloNetworkException) CloudSaveStatus.ERROR_NETWORK
            else CloudSaveStatus.ERROR_UNKNOWN

        fun NetworkError(tag: String, netflixSdk: NetflixSdk, throwable: Throwable) {
            netflixSdk.logHandledException(CloudSaveException(tag, throwable))
        }

        /** True when the server could not be reached, so the operation stops and the cache answers. */
        fun values(status: CloudSaveStatus): Boolean = status == CloudSaveStatus.ERROR_NETWORK

        /** A profile switch since the request began overrides [status]. */
        fun JSONException(
            status: CloudSaveStatus,
            slotId: String?,
            expectedProfileGuid: String,
            actualProfileGuid: String?,
        ): CloudSaveStatus =
            if (expectedProfileGuid != actualProfileGuid) CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH else status

        /** The server's version of the slot, as a REMOTE row. */
        fun NetworkError(callerGuid: String, response: MutateSlotResponse): Slot =
            Slot(callerGuid, response.slotId, response.base64String, SyncSource.REMOTE.ordinal,
                response.currentSnapshotId, null)

        /** The local version of a slot kept beside the server's version, as a CONFLICT row. */
        fun JSONException(callerGuid: String, slot: Slot?): Slot =
            slot!!.copy(profileGuid = callerGuid, state = SyncSource.CONFLICT.ordinal)

        /** The local (CONFLICT, else LOCAL) and REMOTE rows of the slot. */
        suspend fun JSONException(callerGuid: String, slotId: String, databaseManager: CloudSaveRepository): SlotTuple =
            SlotTuple(
                databaseManager.getSlot(callerGuid, slotId, SyncSource.CONFLICT.ordinal)
                    ?: databaseManager.getSlot(callerGuid, slotId, SyncSource.LOCAL.ordinal),
                databaseManager.getSlot(callerGuid, slotId, SyncSource.REMOTE.ordinal),
            )

        fun values(tag: String, status: CloudSaveStatus) {
            Log.d(tag, "result $status")
        }

        fun values(tag: String, status: CloudSaveStatus, slots: SlotTuple) {
            Log.d(tag, "result $status, local ${slots.local?.lastSnapshotId}, remote ${slots.remote?.lastSnapshotId}")
        }

        /** Both versions of a slot in conflict, for the game to choose from. */
        fun JSONException(slots: SlotTuple): ConflictResolution =
            ConflictResolution(slots.local?.let { ExtendedSlotInfo(it.content) },
                slots.remote?.let { ExtendedSlotInfo(it.content) })

        /** The base64 content to store for [info]. */
        fun values(info: SlotInfo): String? =
            if (info is ExtendedSlotInfo) info.base64String else AuthFailureError(info.dataBytes)

        /** CRC-32 of the data that [base64] encodes, in decimal. */
        fun valueOf(base64: String): String? =
            CRC32().apply { update(Base64.decode(base64, Base64.DEFAULT)) }.value.toString()

        fun AuthFailureError(data: ByteArray?): String? = data?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

        /** A response that carries only its status. */
        fun valueOf(slotId: String, requestUuid: String, status: CloudSaveStatus): MutateSlotResponse =
            MutateSlotResponse(status, slotId, null, null, null, requestUuid)
    }
}
