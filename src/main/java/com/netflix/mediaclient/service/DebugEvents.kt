/*
 * Reports two kinds of debug events, SDK init and logout, through Logger as JSON payloads.
 * Optional context is held in process-wide fields: the device id store, dev mode and user state.
 * Each is filled by its setter and must be set before sendInitEvent for its value to appear; any
 * left null is simply omitted from the payload. Every send flushes right away and catches any
 * Exception, so a failure while building or logging never reaches the caller.
 */
package com.netflix.mediaclient.service

import android.content.Context
import android.os.Build
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DebugEvent
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import org.json.JSONObject

object DebugEvents {
    /**
     * The last value set wins, and it is read only when an init event is sent.
     */
    private var deviceIdStore: NgpStoreApi.NgpDeviceIdStoreBlob? = null
    private var devMod: String? = null
    private var userState: String? = null

    enum class EventType(val type: String) {
        SdkInit("sdkinit"), Logout("logout")
    }

    @JvmStatic
    fun setDeviceIdStore(deviceIdStore: NgpStoreApi.NgpDeviceIdStoreBlob?) {
        this.deviceIdStore = deviceIdStore
    }

    @JvmStatic
    fun setDevMod(devMod: String?) {
        this.devMod = devMod
    }

    @JvmStatic
    fun setUserState(userState: String?) {
        this.userState = userState
    }

    @JvmStatic
    fun sendInitEvent(context: Context, initStatus: Status) {
        try {
            val json = JSONObject()
            json.put("type", EventType.SdkInit.type)
            deviceIdStore?.let {
                // The blob is serialized with the shared Gson instance and stored as a JSON string
                // value, not as a nested object.
                json.put("deviceIdStore", com.netflix.mediaclient.util.JsonUtils.getGson().toJson(it))
            }
            json.put("ngpUserVer", "ngp-8.7.3.b83f33ce")
            devMod?.let { json.put("devmod", devMod) }
            json.put("packageName", context.packageName)
            json.put("fingerPrint", Build.FINGERPRINT)
            json.put("android_api_level", Build.VERSION.SDK_INT)
            json.put("firstInstallTime", com.netflix.mediaclient.util.AuthorizationCredentials.getFirstInstallTime(context))
            json.put("upgradeTime", com.netflix.mediaclient.util.AuthorizationCredentials.getLastUpdateTime(context))
            json.put("statusCode", initStatus.statusCode.valueOf())
            userState?.let { json.put("userState", it) }
            Logger.logEvent(DebugEvent(json))
            // The event is flushed right after logging rather than left for a later flush.
            Logger.flush()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun sendLogoutEvent(reason: String) {
        try {
            val json = JSONObject()
            json.put("type", EventType.Logout.type)
            json.put("reason", reason)
            Logger.logEvent(DebugEvent(json))
            Logger.flush()
        } catch (ignored: Exception) {
        }
    }
}
