/*
 * Turns cloud save callbacks into CL events sent through Logger.logEvent. Reads become
 * CloudSaveReadRequest events and writes become CloudSaveWriteRequest events, marked sent on the
 * request side and received on the response side. Resolve calls have no event type of their own
 * and delegate to the write methods with a resolve-specific write type.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.CloudSaveReadRequest
import com.netflix.cl.model.event.discrete.game.CloudSaveWriteRequest
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveRequestStatus
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.nfgsdk.internal.cloudsave.a.Request

/**
 * Logs cloud save requests and responses as CL events.
 */
internal class CloudSaveLogging {

    /**
     * As a companion object, the sink is reached through CloudSaveLogging itself, with no instance
     * needed and no state held.
     */
    companion object Default : CloudSaveEventSink {
        override fun logClReadRequest(
            readType: CloudSaveReadType,
            errorMessage: String?,
            data: ByteArray?,
        ) {
            // The size field is the length of what Request.AuthFailureError returns for data, as a
            // Double, or null when that result is null; the trailing field, which responses fill
            // with respCodeName, stays null.
            Logger.logEvent(
                CloudSaveReadRequest(
                    Request.AuthFailureError(data)?.length?.toDouble(),
                    CloudSaveRequestStatus.sent, readType, errorMessage,
                    null
                ))
        }

        override fun logClReadResponse(
            readType: CloudSaveReadType,
            errorCategory: String?,
            respCodeName: String,
            errorMessage: String?,
        ) {
            // Here the first field holds the length of errorMessage, null when errorMessage is
            // null, and errorCategory and respCodeName fill the two trailing fields.
            Logger.logEvent(
                CloudSaveReadRequest(
                    errorMessage?.length?.toDouble(),
                    CloudSaveRequestStatus.received, readType, errorCategory,
                    respCodeName, ))
        }

        override fun logClWriteRequest(
            writeType: CloudSaveWriteType,
            errorMessage: String?,
            data: ByteArray?,
        ) {
            Logger.logEvent(CloudSaveWriteRequest(
                Request.AuthFailureError(data)?.length?.toDouble(),
                CloudSaveRequestStatus.sent, writeType, errorMessage,
                null
            ))
        }

        override fun logClWriteResponse(
            writeType: CloudSaveWriteType,
            errorCategory: String?,
            respCodeName: String,
            errorMessage: String?,
        ) {
            Logger.logEvent(CloudSaveWriteRequest(
                errorMessage?.length?.toDouble(),
                CloudSaveRequestStatus.received, writeType, errorCategory,
                respCodeName, ))
        }

        override fun logClResolveRequest(
            resolution: CloudSaveResolution,
            errorMessage: String?,
        ) {
            // KEEP_REMOTE maps to resolveSlotRemote and every other resolution to
            // resolveSlotLocal; data keeps its default of null.
            logClWriteRequest(
                writeType = if (resolution == CloudSaveResolution.KEEP_REMOTE) CloudSaveWriteType.resolveSlotRemote else CloudSaveWriteType.resolveSlotLocal,
                errorMessage = errorMessage
            )
        }

        override fun logClResolveResponse(
            resolution: CloudSaveResolution,
            errorCategory: String?,
            respCodeName: String,
            errorMessage: String?,
        ) {
            // Uses the same resolution mapping as logClResolveRequest, so a resolve's request and
            // response events share one write type.
            logClWriteResponse(
                writeType = if (resolution == CloudSaveResolution.KEEP_REMOTE) CloudSaveWriteType.resolveSlotRemote else CloudSaveWriteType.resolveSlotLocal,
                errorCategory = errorCategory, respCodeName = respCodeName, errorMessage = errorMessage
            )
        }
    }
}
