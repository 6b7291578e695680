package com.netflix.cl.model.event.discrete;

import org.json.JSONObject;

/**
 * Event carrying free-form debug data.
 */
public final class DebugEvent extends DiscreteEvent {
    public DebugEvent(JSONObject data) {
        put("data", data);
    }
}
