package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

/**
 * Event: a local notification was scheduled to show after the duration.
 */
public final class LocalNotificationScheduled extends DiscreteEventTracked {
    public LocalNotificationScheduled(long duration, JSONObject payload, long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);
        put("duration", duration);
        put("payload", payload);
        put("timestamp", timestamp);
    }
}
