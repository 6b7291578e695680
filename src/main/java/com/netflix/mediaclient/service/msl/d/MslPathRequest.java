package com.netflix.mediaclient.service.msl.d;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.e.VolleyErrors;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.volley.ParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the path requests (configuration) the MSL agent sends with the user's credentials: a GET
 * of the API path canSendEvent() at getUrl() for the paths ExtLogger(), with the query parameters
 * logVx() and the headers getLogTag(). The answer comes back through
 * deliverResponse, which parses it and calls valueOf with the result or values with the failure.
 */
@SuppressWarnings("rawtypes")
public abstract class MslPathRequest<T> implements MslUserRequest {
    protected Context values_4;
    protected ConfigurationAgent JSONException_4;
    private String url;
    private MSLUserCredentialRegistry credentials;

    /** Gives the request its context and the configuration agent; eventAdded() may then use them. */
    public final void prepare(Context context, ConfigurationAgent configurationAgent) {
        this.values_4 = context;
        this.JSONException_4 = configurationAgent;
    }

    public Request.Priority logIx() {
        return Request.Priority.NORMAL;
    }

    /** The endpoint (mediaclient.net.valueOf). */
    public abstract Object ServerError();

    /** Set-up once the context and the configuration agent are known. */
    public void eventAdded() {
    }

    protected final void NoConnectionError(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    /** The API path the request asks for. */
    public abstract String canSendEvent();

    /** The paths requested. */
    public abstract List<String> ExtLogger();

    /** Query parameters besides the paths; none (null) unless a subclass adds some. */
    public Map<String, String> logVx() throws com.android.volley.AuthFailureError {
        return null;
    }

    /** Request headers; the map is the caller's to fill. */
    public Map<String, String> getLogTag() throws com.android.volley.AuthFailureError {
        return new HashMap<>();
    }

    /** Adds the request's own headers. */
    protected void values(Map<String, String> headers) {
    }

    public abstract T JSONException(String response) throws VolleyError;

    public abstract void valueOf(T result);

    public abstract void values(Status status);

    /** Parses an API answer (a status of 400 or more is a server error) and hands on the result or the failure. */
    public final void deliverResponse(com.netflix.msl.client.ApiHttpWrapper response) {
        T result;
        try {
            if (response.AuthFailureError() >= 400) {
                throw new ServerError(new NetworkResponse(response.AuthFailureError(), response.JSONException(), response.NetworkError(), false));
            }
            result = JSONException(response.valueOf());
        } catch (VolleyError e) {
            values(VolleyErrors.toRequest(e, StatusCode.RESPONSE_PARSE_ERROR));
            return;
        } catch (RuntimeException e) {
            values(VolleyErrors.toRequest(new ParseException(e), StatusCode.RESPONSE_PARSE_ERROR));
            return;
        }
        valueOf(result);
    }

    @Override
    public final void JSONException(MSLUserCredentialRegistry registry) {
        this.credentials = registry;
    }

    @Override
    public final MSLUserCredentialRegistry getUserCredentialRegistry() {
        return this.credentials;
    }
}
