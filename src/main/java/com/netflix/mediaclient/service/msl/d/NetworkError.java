package com.netflix.mediaclient.service.msl.d;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.e.VolleyErrors;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.volley.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the GraphQL requests the MSL agent sends: the body (reinitForVppa, by default the
 * document ExtLogger as {"query": ...}) and headers go out under the request's name and endpoint;
 * the answer comes back through deliverResponse, which parses it and calls valueOf with the result
 * or values with the failure.
 */
@SuppressWarnings("rawtypes")
public abstract class NetworkError<T> implements MslUserRequest {
    private MSLUserCredentialRegistry credentials;
    private volatile boolean canceled;

    /** The endpoint (mediaclient.net.valueOf); BROWSE unless the request names another. */
    public Object ServerError() {
        return com.netflix.mediaclient.net.Endpoint.BROWSE;
    }

    /** The GraphQL document. */
    public abstract String ExtLogger();

    /** The JSON body sent. */
    public String reinitForVppa() {
        try {
            return new JSONObject().put("query", ExtLogger()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request name, used as its tag. */
    public abstract String send();

    /** Adds the request's own headers. */
    public void JSONException(Map<String, String> headers) {
    }

    /** True for the requests that may be sent while the user has no user id token of their own yet. */
    public boolean init() {
        return false;
    }

    public abstract T JSONException(String response) throws VolleyError;

    public abstract void valueOf(T result);

    public abstract void values(Status status);

    /** Parses an API answer: a status of 400 or more is a server error, else the body is parsed. */
    public T NetworkError(com.netflix.msl.client.ApiHttpWrapper response) throws VolleyError {
        if (response.AuthFailureError() >= 400) {
            throw new ServerError(new NetworkResponse(response.AuthFailureError(), response.JSONException(), response.NetworkError(), false));
        }
        return JSONException(response.valueOf());
    }

    /** Hands a received answer to the request, unless it was cancelled. */
    public final void deliverResponse(com.netflix.msl.client.ApiHttpWrapper response) {
        if (this.canceled) {
            return;
        }
        T result;
        try {
            result = NetworkError(response);
        } catch (VolleyError e) {
            values(VolleyErrors.toRequest(e, StatusCode.RESPONSE_PARSE_ERROR));
            return;
        } catch (RuntimeException e) {
            values(VolleyErrors.toRequest(new ParseException(e), StatusCode.RESPONSE_PARSE_ERROR));
            return;
        }
        valueOf(result);
    }

    /** Cancels the request: an answer that still arrives is dropped. */
    public void Request() {
        this.canceled = true;
    }

    public final boolean isCanceled() {
        return this.canceled;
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
