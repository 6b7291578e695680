/*
 * Example JSON: {"type":"PushNotificationPresented","trackingInfo":{...},"timestamp":t}, with
 * trackingInfo written by its own toJSONObject.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

/**
 * Event: a push notification was presented.
 */
public final class PushNotificationPresented extends DiscreteEventTracked {
    public PushNotificationPresented(long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);
        put("timestamp", timestamp);
    }
}
