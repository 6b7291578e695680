package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of everything the CL library writes as JSON: the fields set with put(), in the order they
 * were set, and "type" when getType() names one. Null fields are left out; enums are written by
 * name, nested Data and TrackingInfo as objects.
 */
public class Data {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    protected final void put(String key, Object value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    protected String getType() {
        return null;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("type", getType());
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof Data) {
                value = ((Data) value).toJSONObject();
            } else if (value instanceof TrackingInfo) {
                value = ((TrackingInfo) value).toJSONObject();
            } else if (value instanceof Enum) {
                value = ((Enum<?>) value).name();
            }
            json.put(field.getKey(), value);
        }
        return json;
    }
}
