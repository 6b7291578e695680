/*
 * Builds a tracking-info JSON object with up to three keys (trackingUuid, messageUuid,
 * messageGuid) from a message's JSON text. toJSONObject and toString both return that same object.
 * All parsing happens once in init, and if the input can't be parsed at all, the object stays
 * empty.
 */
package com.netflix.nfgsdk.internal.e

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

internal class MessageTrackingInfo(jsonData: String?) : TrackingInfo {
    private val trackingInfoKey = "trackingInfo"
    private val localTrackingGuidKey = "localTrackingGuid"
    private val messageUuidKey = "messageUuid"
    private val trackingUuidKey = "trackingUuid"
    private val messageGuidKey = "messageGuid"
    private val jsonTrackingInfo = JSONObject()
    init {
        try {
            var jsonObject = JSONObject(jsonData)
            // A localTrackingGuid seeds all three keys with one value, which the steps below may
            // overwrite.
            if (jsonObject.has(localTrackingGuidKey)) {
                jsonObject.optString(localTrackingGuidKey).let {
                    jsonTrackingInfo.putOpt(trackingUuidKey, it)
                    jsonTrackingInfo.putOpt(messageUuidKey, it)
                    jsonTrackingInfo.putOpt(messageGuidKey, it)
                }
            }
            // A trackingInfo string that parses as JSON replaces the object the keys are read
            // from; otherwise the top level is kept. Example: localTrackingGuid "a" with
            // trackingInfo {"messageUuid":"b"} yields trackingUuid "a", messageUuid "b" and
            // messageGuid "a".
            if (jsonObject.has(trackingInfoKey)) {
                val trackingInfo = jsonObject.optString(trackingInfoKey)
                try {
                    jsonObject = JSONObject(trackingInfo)
                } catch (e: Exception){}
            }
            var key = trackingUuidKey
            try {
                if (jsonObject.has(key)) {
                    jsonTrackingInfo.putOpt(key, jsonObject.optString(key))
                }
            } catch (e: Exception) {
                "can't parse $key"
            }
            key = messageUuidKey
            try {
                if (jsonObject.has(key)) {
                    jsonTrackingInfo.putOpt(key, jsonObject.optString(key))
                }
            } catch (e: Exception) {
                "can't parse $key"
            }
            key = messageGuidKey
            try {
                if (jsonObject.has(key)) {
                    jsonTrackingInfo.putOpt(key, jsonObject.optString(key))
                }
            } catch (e: Exception) {
                "can't parse $key"
            }
        } catch (e: Exception) {
        }
    }
    override fun toJSONObject() = jsonTrackingInfo
    override fun toString() = jsonTrackingInfo.toString()
}
