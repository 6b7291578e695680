/*
 * Declares the logging callbacks for cloud save reads, writes and conflict resolutions, each with
 * a request call and a response call; response calls require respCodeName and take optional error
 * details.
 */
package com.netflix.nfgsdk.internal.cloudsave.c

import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveWriteType

internal interface CloudSaveEventSink {
    fun logClReadRequest(
        readType: CloudSaveReadType,
        errorMessage: String? = null,
        data: ByteArray? = null,
    )

    fun logClReadResponse(
        readType: CloudSaveReadType,
        errorCategory: String? = null,
        respCodeName: String,
        errorMessage: String? = null,
    )

    fun logClWriteRequest(
        writeType: CloudSaveWriteType,
        errorMessage: String? = null,
        data: ByteArray? = null,
    )

    fun logClWriteResponse(
        writeType: CloudSaveWriteType,
        errorCategory: String? = null,
        respCodeName: String,
        errorMessage: String? = null,
    )

    /**
     * Unlike the other request calls, errorMessage has no default here, so every caller passes it
     * explicitly, even as null.
     */
    fun logClResolveRequest(
        resolution: CloudSaveResolution,
        errorMessage: String?,
    )

    fun logClResolveResponse(
        resolution: CloudSaveResolution,
        errorCategory: String? = null,
        respCodeName: String,
        errorMessage: String? = null,
    )
}
