/*
 * A null trackingInfo is left out, while timestamp is a primitive long and so is always written.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

/**
 * Event: a push notification was dismissed.
 */
public final class PushNotificationDismissed extends DiscreteEventTracked {
    public PushNotificationDismissed(long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);
        put("timestamp", timestamp);
    }
}
