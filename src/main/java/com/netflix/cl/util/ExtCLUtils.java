package com.netflix.cl.util;

import com.netflix.cl.model.Data;
import com.netflix.cl.model.Error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds CL errors from throwables and adds values to event JSON, leaving null values out.
 */
public final class ExtCLUtils {
    private ExtCLUtils() {
    }

    public static Error toError(String code, Throwable throwable) {
        return toError(code, null, throwable);
    }

    /**
     * The error's data holds the throwable's class, the message (the throwable's own when none is
     * given) and its stack frames; the throwable's cause becomes the error's cause.
     */
    public static Error toError(String code, String message, Throwable throwable) {
        if (throwable == null) {
            return new Error(code, null, null);
        }
        JSONObject data = new JSONObject();
        StringBuilder stackTrace = new StringBuilder();
        for (StackTraceElement frame : throwable.getStackTrace()) {
            stackTrace.append(frame).append('\n');
        }
        try {
            data.put("exception", throwable.getClass().getName());
            data.putOpt("message", message != null ? message : throwable.getMessage());
            data.put("stackTrace", stackTrace.toString());
        } catch (JSONException ignored) {
        }
        Throwable cause = throwable.getCause();
        return new Error(code, cause != null && cause != throwable ? toError(code, cause) : null, data);
    }

    public static void addStringToJson(JSONObject json, String key, String value) throws JSONException {
        json.putOpt(key, value);
    }

    public static void addObjectToJson(JSONObject json, String key, Object value) throws JSONException {
        json.putOpt(key, value instanceof Data ? ((Data) value).toJSONObject() : value);
    }

    public static void addJsonToJson(JSONObject json, String key, JSONObject value) throws JSONException {
        json.putOpt(key, value);
    }

    public static void addJsonArrayToJson(JSONObject json, String key, JSONArray value) throws JSONException {
        json.putOpt(key, value);
    }
}
