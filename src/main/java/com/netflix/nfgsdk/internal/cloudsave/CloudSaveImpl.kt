/*
 * Implements the CloudSave interface by checking that the platform is initialized and a profile is
 * selected, then running each slot request (list, save, read, delete, resolve conflict) as an
 * operation object on an IO coroutine scope. The platform-init callback stores the UserAgent,
 * initializes the local repository and registers a user-status listener; until it succeeds, every
 * request returns ERROR_PLATFORM_NOT_INITIALIZED. Each request captures the profile GUID before
 * launching, so a failure can be reported as ERROR_INTERRUPTED_BY_PROFILE_SWITCH if the profile
 * changed meanwhile, or as ERROR_UNKNOWN if it did not. Failure results are logged to the event
 * sink and delivered to the callback on the main thread. Logout clears the database and cancels
 * the scope, and a later user-state change replaces the scope.
 */
package com.netflix.nfgsdk.internal.cloudsave

import com.netflix.android.api.cloudsave.CloudSave
import com.netflix.android.api.cloudsave.CloudSaveResolution
import com.netflix.android.api.cloudsave.CloudSaveStatus
import com.netflix.android.api.cloudsave.SlotInfo
import com.netflix.cl.model.game.CloudSaveReadType
import com.netflix.cl.model.game.CloudSaveWriteType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.VolleyErrors as values
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.cloudsave.a.ReadSlotOperation
import com.netflix.nfgsdk.internal.cloudsave.a.SaveSlotOperation
import com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveEventSink
import com.netflix.nfgsdk.internal.cloudsave.db.CloudSaveRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

/**
 * cloudSaveCl receives request and response log events, and netflixSdk supplies the context, the
 * platform callback and handled-exception logging.
 */
internal class CloudSaveImpl(private val cloudSaveCl: CloudSaveEventSink, private val netflixSdk: ParseError) :
        CloudSave {

    /**
     * Built in init from the SDK context, initialized only after the platform callback succeeds,
     * and cleared on logout.
     */
    val database: CloudSaveRepository
    /**
     * Stays null until platform init succeeds, and checkStatus treats null as not initialized; if
     * init fails it is never set, so every request keeps failing fast.
     */
    var userAgent: UserAgent? = null

    /**
     * Declared var because onUserStateChanged swaps in a fresh scope. Each request launches into
     * whichever scope is current when it is called, and SupervisorJob keeps one failing request
     * from cancelling the others.
     */
    var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    init {
        val context = netflixSdk.valueOf().NetworkError()
        database = CloudSaveRepository(context)
        // On success the agent is stored before the database is initialized and the listener is
        // added; on failure only an error is logged.
        netflixSdk.AuthFailureError().JSONException(object : PlatformCallback {
            override fun AuthFailureError(userAgent: UserAgent) {
                this@CloudSaveImpl.userAgent = userAgent
                database.initialize()
                values.debug(LOGTAG, "onInitialized")
                addUserStatusListener()
            }

            override fun JSONException(status: Status) {
                values.error(LOGTAG, "onInitializationFailed $status")
            }
        })
    }

    override fun getSlotIds(callback: CloudSave.GetSlotIdsCallback) {
        var status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            notifyGetSlotIds(callback, status, emptyList())
            return
        }
        // checkStatus has just confirmed both values are non-null, and the GUID is kept so
        // checkProfile can compare it against the current profile when the handler runs.
        val profileGuid = userAgent!!.currentProfileGuid!!
        // Any exception thrown by the launched work ends here, so the callback is still called
        // once with an error status and an empty list. A handler never gets a cancellation, so
        // invokeOnCompletion hands that to it.
        val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
            logError("getSlotIds() threw an exception", throwable)
            notifyGetSlotIds(callback, checkProfile(profileGuid, CloudSaveStatus.ERROR_UNKNOWN),
                    emptyList())
        }
        // On success the operation object receives the callback and reports the result itself, so
        // notifyGetSlotIds is only reached on a precheck failure or through the handler.
        scope.launch(handler) {
            cloudSaveCl.logClReadRequest(CloudSaveReadType.getIds)
            com.netflix.nfgsdk.internal.cloudsave.a.GetSlotIdsOperation(profileGuid, callback,
                    userAgent!!, netflixSdk, database, cloudSaveCl).valueOf()
        }.invokeOnCompletion { if (it is CancellationException) handler.handleException(EmptyCoroutineContext, it) }
    }

    private fun notifyGetSlotIds(callback: CloudSave.GetSlotIdsCallback, status: CloudSaveStatus,
                                 slotIds: List<String>) {
        // The response is logged right away with the status name, but the callback runs later on
        // the main thread in a new MainScope, so callers never get the result on the IO thread.
        cloudSaveCl.logClReadResponse(CloudSaveReadType.getIds, null, status.name)
        MainScope().launch {
            val result = CloudSave.GetSlotIdsResult()
            result.status = status
            result.slotIds = slotIds
            callback.onResult(result)
        }
    }

    /**
     * Follows the same precheck, capture, launch and handler pattern as getSlotIds. Only the write
     * request log carries the slot's data bytes.
     */
    override fun saveSlot(slotId: String, slotInfo: SlotInfo,
                          callback: CloudSave.SaveSlotCallback) {
        var status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            notifySaveSlot(callback, slotId, status)
            return
        }
        val profileGuid = userAgent!!.currentProfileGuid!!
        val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
            logError("saveSlot(\"$slotId\") threw an exception", throwable)
            notifySaveSlot(callback, slotId, checkProfile(profileGuid,
                    CloudSaveStatus.ERROR_UNKNOWN))
        }
        scope.launch(handler) {
            cloudSaveCl.logClWriteRequest(CloudSaveWriteType.saveSlot, slotId, slotInfo.dataBytes)
            // SaveSlotOperation.checkSlot does the work and calls the callback on success; an
            // exception thrown here reaches the handler.
            SaveSlotOperation(profileGuid, slotId, userAgent!!, netflixSdk,
                    database, slotInfo, callback, cloudSaveCl).checkSlot()
        }.invokeOnCompletion { if (it is CancellationException) handler.handleException(EmptyCoroutineContext, it) }
    }

    private fun notifySaveSlot(callback: CloudSave.SaveSlotCallback, slotId: String,
                               status: CloudSaveStatus) {
        cloudSaveCl.logClWriteResponse(CloudSaveWriteType.saveSlot, slotId, status.name)
        MainScope().launch {
            val result = CloudSave.SaveSlotResult()
            result.status = status
            callback.onResult(result)
        }
    }

    /**
     * Uses the same pattern, and a failed read still gives the callback a non-null SlotInfo.
     */
    override fun readSlot(slotId: String, callback: CloudSave.ReadSlotCallback) {
        var status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            notifyReadSlot(callback, slotId, status)
            return
        }
        val profileGuid = userAgent!!.currentProfileGuid!!
        val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
            logError("readSlot(\"$slotId\") threw an exception", throwable)
            notifyReadSlot(callback, slotId, checkProfile(profileGuid,
                    CloudSaveStatus.ERROR_UNKNOWN))
        }
        scope.launch(handler) {
            cloudSaveCl.logClReadRequest(CloudSaveReadType.readId, slotId)
            ReadSlotOperation(profileGuid, callback, slotId, userAgent!!, netflixSdk,
                database, cloudSaveCl).JSONException()
        }.invokeOnCompletion { if (it is CancellationException) handler.handleException(EmptyCoroutineContext, it) }
    }

    private fun notifyReadSlot(callback: CloudSave.ReadSlotCallback, slotId: String,
                               status: CloudSaveStatus) {
        cloudSaveCl.logClReadResponse(CloudSaveReadType.readId, slotId, status.name)
        MainScope().launch {
            val result = CloudSave.ReadSlotResult()
            result.status = status
            // A new empty SlotInfo is set so callers reading result.slotInfo after a failure get
            // an object rather than null.
            result.slotInfo = SlotInfo()
            callback.onResult(result)
        }
    }

    /**
     * Uses the same pattern, delegating to DeleteSlotOperation.start.
     */
    override fun deleteSlot(slotId: String, callback: CloudSave.DeleteSlotCallback) {
        var status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            notifyDeleteSlot(callback, slotId, status)
            return
        }
        val profileGuid = userAgent!!.currentProfileGuid!!
        val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
            logError("deleteSlot(\"$slotId\") threw an exception", throwable)
            notifyDeleteSlot(callback, slotId, checkProfile(profileGuid,
                    CloudSaveStatus.ERROR_UNKNOWN))
        }
        scope.launch(handler) {
            cloudSaveCl.logClWriteRequest(CloudSaveWriteType.deleteSlot, slotId)
            com.netflix.nfgsdk.internal.cloudsave.a.DeleteSlotOperation(profileGuid, callback, slotId,
                userAgent!!, netflixSdk, database, cloudSaveCl).start()
        }.invokeOnCompletion { if (it is CancellationException) handler.handleException(EmptyCoroutineContext, it) }
    }

    /**
     * The platform is checked before the profile. For example, an initialized agent with no
     * profile selected gives ERROR_USER_PROFILE_NOT_SELECTED, while a null agent gives
     * ERROR_PLATFORM_NOT_INITIALIZED whatever the profile state.
     */
    private fun checkStatus(): CloudSaveStatus {
        if (userAgent == null) {
            return CloudSaveStatus.ERROR_PLATFORM_NOT_INITIALIZED
        }
        if (userAgent!!.currentProfileGuid == null) {
            return CloudSaveStatus.ERROR_USER_PROFILE_NOT_SELECTED
        }
        return CloudSaveStatus.OK
    }

    private fun notifyDeleteSlot(callback: CloudSave.DeleteSlotCallback, slotId: String,
                                 status: CloudSaveStatus) {
        cloudSaveCl.logClWriteResponse(CloudSaveWriteType.deleteSlot, slotId, status.name)
        MainScope().launch {
            val result = CloudSave.DeleteSlotResult()
            result.status = status
            callback.onResult(result)
        }
    }

    /**
     * Uses the same pattern, and both the request and response logs record the chosen resolution
     * alongside the slot id.
     */
    override fun resolveConflict(slotId: String, resolution: CloudSaveResolution,
                                 callback: CloudSave.ResolveConflictCallback) {
        var status = checkStatus()
        if (status != CloudSaveStatus.OK) {
            notifyResolveConflict(callback, resolution, slotId, status)
            return
        }
        val profileGuid = userAgent!!.currentProfileGuid!!
        val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
            logError("resolveConflict(\"$slotId\") threw an exception", throwable)
            notifyResolveConflict(callback, resolution, slotId, checkProfile(profileGuid,
                    CloudSaveStatus.ERROR_UNKNOWN))
        }
        scope.launch(handler) {
            cloudSaveCl.logClResolveRequest(resolution, slotId)
            com.netflix.nfgsdk.internal.cloudsave.a.ResolveConflictOperation(profileGuid, slotId,
                    userAgent!!, netflixSdk, database, resolution, callback, cloudSaveCl
            ).resolveConflict()
        }.invokeOnCompletion { if (it is CancellationException) handler.handleException(EmptyCoroutineContext, it) }
    }

    private fun notifyResolveConflict(callback: CloudSave.ResolveConflictCallback,
                                      resolution: CloudSaveResolution, slotId: String,
                                      status: CloudSaveStatus) {
        cloudSaveCl.logClResolveResponse(resolution, slotId, status.name)
        MainScope().launch {
            val result = CloudSave.ResolveConflictResult()
            result.status = status
            callback.onResult(result)
        }
    }

    /**
     * Only the cancellation raised by onLogout is matched, by its exact message, so a change to
     * that text there would make logout failures get logged as handled exceptions. The callback is
     * still notified by the handler in either case.
     */
    private fun logError(msg: String, e: Throwable) {
        if (e is CancellationException && e.message == "user signed out") {
            // The user signed out, nothing to do
            return
        }
        // Every other throwable, including cancellations with other messages, is wrapped so the
        // log entry carries the request description.
        netflixSdk.logHandledException(CloudSaveException(msg, e))
    }

    /**
     * For example, a request started under GUID A that fails after the current profile became B
     * returns ERROR_INTERRUPTED_BY_PROFILE_SWITCH, while a failure under A gives back the status
     * passed in, here ERROR_UNKNOWN. A null current profile also differs from the captured GUID
     * and counts as a switch.
     */
    private fun checkProfile(guid: String, status: CloudSaveStatus) : CloudSaveStatus {
        var profileChanged = (guid != userAgent!!.currentProfileGuid)
        if (profileChanged) {
            return CloudSaveStatus.ERROR_INTERRUPTED_BY_PROFILE_SWITCH
        }
        return status
    }

    /**
     * Called only from the successful platform-init callback, so userAgent is non-null here.
     */
    private fun addUserStatusListener() {
        userAgent!!.addListener(object : UserStatusListener {

            // The launch must come before the cancel, because a cancelled scope never starts new
            // coroutines, and NonCancellable so the cancel cannot drop it before it runs. After
            // the cancel, every request still in flight ends through its handler.
            override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                scope.launch(NonCancellable) {
                    database.clearAll()
                }
                scope.cancel(CancellationException("user signed out"))
            }

            override fun onUserStateChanged() {
                // The scope cancelled on logout can never launch again, so a new one is needed for
                // later requests. Jobs still running in the old scope are not cancelled by this
                // swap.
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            }

            // Does nothing here; each request detects a switch on failure through checkProfile.
            override fun onCurrentProfileUpdated(isNewUser: Boolean) {}
        })
    }

    companion object {
        /**
         * Tag passed to every debug and error log call in this class.
         */
        private const val LOGTAG = "nf_cloudsave"
    }

}
