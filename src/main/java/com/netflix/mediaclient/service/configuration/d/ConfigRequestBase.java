/*
 * Shared base for the MSL configuration requests. It fixes HIGH priority, the CONFIG endpoint and
 * the /android/samurai/masterConfig path. It also adds query parameters and a routing header to
 * the maps the superclass builds.
 */
package com.netflix.mediaclient.service.configuration.d;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

abstract class ConfigRequestBase<T> extends com.netflix.mediaclient.service.msl.d.MslPathRequest<T> {

    @Override
    public final Request.Priority logIx() {
        return Request.Priority.HIGH;
    }

    @Override
    public final Object ServerError() {
        return com.netflix.mediaclient.net.Endpoint.CONFIG;
    }

    @Override
    public final void eventAdded() {
        NoConnectionError(JSONException_4.Request$ResourceLocationType().JSONException(null));
    }

    @Override
    public final Map<String, String> logVx() throws com.android.volley.AuthFailureError {
        Map<String, String> dataParams = super.logVx();
        Map<String, String> queryParams = JSONException_4.Request$ResourceLocationType().NetworkError();
        // When the superclass returns null, the query map itself is returned. Otherwise putAll
        // lets a query parameter replace a superclass entry that has the same key.
        if (dataParams == null) {
            dataParams = queryParams;
        } else {
            dataParams.putAll(queryParams);
        }
        return dataParams;
    }

    @Override
    public final Map<String, String> getLogTag() throws com.android.volley.AuthFailureError {
        Map<String, String> data = super.getLogTag();
        // A new map keeps the result non-null when the superclass supplies none, so the routing
        // header always has a map to go into.
        if (data == null) {
            data = new HashMap<>();
        }
        com.netflix.mediaclient.e.VolleyErrors.putRoutingHeader(values_4, data);
        // values receives the map only after the routing header has been put into it.
        values(data);

        return data;
    }

    @Override
    public final String canSendEvent() {
        return "/android/samurai/masterConfig";
    }
}
