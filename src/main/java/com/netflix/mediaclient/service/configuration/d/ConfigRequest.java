/*
 * Sends the configuration request through the MSL path request base and reports the outcome to a
 * ConfigListener. JSONException parses the body with ConfigParser, and valueOf passes the parsed
 * Request on with an OK status. values logs a failure and passes a null config with the failing
 * status.
 */
package com.netflix.mediaclient.service.configuration.d;

import android.content.Context;

import com.android.volley.VolleyError;
import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.a.Request;
import com.netflix.mediaclient.service.configuration.a.ConfigListener;

import java.util.List;

final class ConfigRequest extends ConfigRequestBase {
    private final List<String> paths;
    private final ConfigListener listener;

    ConfigRequest(Context ctx, List<String> paths, ConfigListener listener) {
        super();
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public final List<String> ExtLogger() {
        return paths;
    }

    @Override
    public final void values(Status res) {
        // Logs an ErrorOccurred event holding the status code's name and its numeric value before
        // the listener hears of the failure.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.config,
                new com.netflix.cl.model.game.Error(res.getStatusCode().name(), String.valueOf(res.getStatusCode().valueOf()), null, null)));

        // With no listener, a failure is only logged and a success is dropped.
        if (listener != null) {
            listener.AuthFailureError(null, res);
        }
    }

    @Override
    public final Object JSONException(String data) throws VolleyError {
        return ConfigParser.parse(data);
    }

    @Override
    public final void valueOf(Object response) {
        // The cast holds because the parsed object comes from JSONException, which returns
        // ConfigParser.parse's Request.
        Request config = (Request) response;
        if (listener != null) {
            listener.AuthFailureError(config, com.netflix.mediaclient.android.app.Statuses.OK);
        }
    }
}
