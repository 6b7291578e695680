/*
 * Coroutine exception handler for a CloudSaveHandler request: on an uncaught failure it hands the
 * tag, SDK and exception to Request.NetworkError, deletes the local slot row keyed by the request
 * uuid, and answers the client for the requested slot id with a status derived from the exception.
 */
package com.netflix.nfgsdk.internal.cloudsave.a

import com.netflix.android.api.netflixsdk.NetflixSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Exception handler for CloudSaveHandler
 */
internal class CloudSaveExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val tag: String,
    private val handler: CloudSaveHandler,
    private val uuid: String
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Request.NetworkError(tag, handler.netflixSdk as NetflixSdk, exception)
        // handleException is not suspending, so the delete runs in its own IO coroutine; it is not
        // awaited, so the response below can go out before the row is gone.
        CoroutineScope(Dispatchers.IO).launch {
            handler.databaseManager.deleteSlot(handler.callerGuid, handler.reqSlotId, uuid)
        }
        handler.sendResponse(Request.values(exception), handler.reqSlotId)
    }
}
