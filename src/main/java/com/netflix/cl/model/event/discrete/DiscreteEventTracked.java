package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.TrackingInfo;

/**
 * A discrete event that carries tracking info.
 */
public abstract class DiscreteEventTracked extends DiscreteEvent {
    protected DiscreteEventTracked(TrackingInfo trackingInfo) {
        put("trackingInfo", trackingInfo);
    }
}
