/*
 * Delay and timestamp are primitive longs and so are always written; trackingInfo comes first
 * because the superclass constructor puts it.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

/**
 * Event: a push notification was received.
 */
public final class PushNotificationReceived extends DiscreteEventTracked {
    public PushNotificationReceived(long delay, long timestamp, TrackingInfo trackingInfo) {
        super(trackingInfo);
        put("delay", delay);
        put("timestamp", timestamp);
    }
}
