package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.CloudSaveWriteType;
import com.netflix.cl.model.game.CloudSaveRequestStatus;

/**
 * Event: a cloud save write request was sent or its response received. The size is the
 * payload's for a request and the error message's length for a response.
 */
public final class CloudSaveWriteRequest extends DiscreteEvent {
    public CloudSaveWriteRequest(Double size, CloudSaveRequestStatus status, CloudSaveWriteType writeType, String error, String responseCode) {
        put("size", size);
        put("status", status);
        put("writeType", writeType);
        put("error", error);
        put("responseCode", responseCode);
    }
}
