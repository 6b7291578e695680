package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveReadType;
import com.netflix.cl.model.game.CloudSaveRequestStatus;

/**
 * Event: a cloud save read request was sent or its response received. The size is the
 * payload's for a request and the error message's length for a response.
 */
public final class CloudSaveReadRequest extends DiscreteEvent {
    public CloudSaveReadRequest(Double size, CloudSaveRequestStatus status, CloudSaveReadType readType, String error, String responseCode) {
        put("size", size);
        put("status", status);
        put("readType", readType);
        put("error", error);
        put("responseCode", responseCode);
    }
}
