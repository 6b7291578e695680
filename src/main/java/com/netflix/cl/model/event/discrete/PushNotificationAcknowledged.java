/*
 * Keys come out as type, then trackingInfo from the superclass constructor, then timestamp,
 * following put order.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

/**
 * Event: a push notification was acknowledged.
 */
public final class PushNotificationAcknowledged extends DiscreteEventTracked {
    public PushNotificationAcknowledged(long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);
        put("timestamp", timestamp);
    }
}
