package com.netflix.mediaclient.service.configuration.d;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for configuration requests. It keeps the endpoint registry for later reads and always returns a
 * non-null log tag map.
 */
abstract class ConfigResponseRequest<T> extends com.netflix.mediaclient.service.webclient.volley.VolleyWebRequest<T> {
    ConfigResponseRequest(Context context) {
        super(context);
    }

    @Override
    public final void AuthFailureError(com.netflix.mediaclient.service.webclient.Endpoints registry) {
        // The registry is stored in the field first because the next line reads it back through that
        // field.
        JSONException = registry;
        Request(JSONException.JSONException(null));
    }

    @Override
    public final Map<String, String> getLogTag() throws com.android.volley.AuthFailureError {
        // Starts from the parent's map, or from an empty map when the parent gives null.
        Map<String, String> data = super.getLogTag();
        if (data == null) {
            data = new HashMap<>();
        }
        com.netflix.mediaclient.e.VolleyErrors.putRoutingHeader(AuthFailureError, data);

        return data;
    }
}
