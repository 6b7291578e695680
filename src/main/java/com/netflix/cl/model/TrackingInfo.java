package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking data a tracked event carries as it is, e.g. the ids of a push message.
 */
public interface TrackingInfo {
    JSONObject toJSONObject() throws JSONException;
}
