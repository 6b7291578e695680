/*
 * Builds and handles the configuration request sent without a credential registry. JSONException
 * assembles the request URL from a base string, the method=get pair, the ExtLogger text, every
 * parameter value and an optional esn pair. ParseError turns the body into a Request through
 * ConfigParser. NetworkError and valueOf then report success or failure to the listener.
 */
package com.netflix.mediaclient.service.configuration.d;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.a.Request;
import com.netflix.mediaclient.service.configuration.a.ConfigListener;
import com.netflix.mediaclient.util.MultiValueMap;
import com.netflix.mediaclient.util.StringUtils;

import java.net.URLEncoder;
import java.util.List;

final class ConfigServerRequest extends ConfigResponseRequest {
    private ConfigurationAgent agent;
    private List<String> paths;
    private final ConfigListener listener;
    /**
     * Set to false in the constructor and not changed in this class, so reinitForVppa returns
     * false.
     */
    private boolean vppaEnabled;

    @Override
    public final void NetworkError(Object response) {
        // The cast holds because the response comes from ParseError, which returns
        // ConfigParser.parse's Request.
        Request config = (Request) response;
        if (listener != null) {
            listener.AuthFailureError(config, com.netflix.mediaclient.android.app.Statuses.OK);
        }
    }

    ConfigServerRequest(Context context, ConfigurationAgent agent, List<String> paths, ConfigListener listener) {
        super(context);
        this.agent = agent;
        this.paths = paths;
        this.vppaEnabled = false;
        this.listener = listener;
    }

    @Override
    public final Object ServerError() {
        return com.netflix.mediaclient.net.Endpoint.CONFIG;
    }

    @Override
    public final List<String> eventAdded() {
        return paths;
    }

    @Override
    public final void valueOf(Status res) {
        // The failure path logs ErrorOccurred with the status code name and number, then gives the
        // listener a null config with the failing status.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.config,
                new com.netflix.cl.model.game.Error(res.getStatusCode().name(), String.valueOf(res.getStatusCode().valueOf()), null, null)));

        if (listener != null) {
            listener.AuthFailureError(null, res);
        }
    }

    @Override
    public final String JSONException(String esn) {
        // Parts are appended in a fixed order: the argument string, the method=get pair joined
        // with "?", the ExtLogger text, and then each parameter joined with "&". This keeps the
        // "?" ahead of every "&" pair.
        String authTokenHeader = ExtLogger();
        StringBuilder requestFormatted = new StringBuilder(esn);
        requestFormatted.append(com.netflix.mediaclient.util.KeyMaterial.toQueryPair("method", "get", "?"));
        requestFormatted.append(authTokenHeader);

        final MultiValueMap<String, String> params = (MultiValueMap) JSONException.NetworkError();
        for (String paramName : params.keySet()) {
            // Each value of a repeated key becomes its own pair: key k with values 1 and 2 gives
            // two k pairs joined with "&". Values are URL-encoded, but names are not.
            for (String paramVal : params.getAll(paramName)) {
                requestFormatted.append(com.netflix.mediaclient.util.KeyMaterial.toQueryPair(paramName, URLEncoder.encode(paramVal), "&"));
            }
        }

        String esnPart = canSendEvent();
        // A null or blank esn part from canSendEvent adds nothing to the URL.
        if (StringUtils.isNotBlank(esnPart)) {
            requestFormatted.append(esnPart);
        }

        // values sees the complete builder before it is turned into the returned string.
        values(requestFormatted);

        return requestFormatted.toString();
    }

    @Override
    public final String canSendEvent() {
        // Returns "&esn=" plus the encoded esn only when the agent's Request() and that object's
        // NoConnectionError() are both non-null. A null at either step gives null.
        if (this.agent.Request() == null) {
            return null;
        }

        String esn = this.agent.Request().NoConnectionError();
        if (esn != null) {
            return "&" + "esn" + "=" + com.netflix.mediaclient.e.VolleyErrors.encodeUrl(esn);
        }

        return null;
    }

    @Override
    public final Object ParseError(String response) throws com.android.volley.VolleyError {
        return ConfigParser.parse(response);
    }

    @Override
    public final boolean reinitForVppa() {
        return vppaEnabled;
    }
}
