package com.netflix.mediaclient.service.webclient.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.e.VolleyErrors;
import com.netflix.mediaclient.service.webclient.Endpoints;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the plain Volley requests (sent without MSL): a GET whose URL the subclass builds from
 * the endpoint registry's URL, and whose body the subclass parses. The result goes to
 * NetworkError(T); any failure goes to valueOf(Status) as the status VolleyErrors gives it.
 */
public abstract class VolleyWebRequest<T> extends Request<T> implements com.netflix.mediaclient.a.NetworkRequest {
    protected final Context AuthFailureError;
    /** The endpoint registry, set by AuthFailureError(Endpoints). */
    protected Endpoints JSONException;
    private String url;

    protected VolleyWebRequest(Context context) {
        super(Method.GET, null, null);
        this.AuthFailureError = context;
    }

    /** Gives the request the endpoint registry; the URL starts from its API URL. */
    public void AuthFailureError(Endpoints registry) {
        this.JSONException = registry;
        Request(registry.JSONException(null));
    }

    /** Sets the URL that JSONException(String) completes. */
    protected final void Request(String url) {
        this.url = url;
    }

    @Override
    public final String getUrl() {
        return JSONException(this.url);
    }

    /** The full URL for the given start; as given unless a subclass adds a query. */
    public String JSONException(String url) {
        return url;
    }

    /** The paths as query parameters: "&path=" and the URL-encoded path, for each path. */
    protected final String ExtLogger() {
        StringBuilder query = new StringBuilder();
        for (String path : eventAdded()) {
            try {
                query.append("&path=").append(URLEncoder.encode(path, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }

    /** The paths requested. */
    public abstract List<String> eventAdded();

    /** The last part of the query, or null for none. */
    public String canSendEvent() {
        return null;
    }

    /** Lets a subclass add to the finished URL. */
    protected void values(StringBuilder url) {
    }

    /** The endpoint (mediaclient.net.valueOf). */
    public abstract Object ServerError();

    /** Whether VPPA (video privacy) applies to the request; no by default. */
    public boolean reinitForVppa() {
        return false;
    }

    /** Request headers; the map is the caller's to fill. */
    public Map<String, String> getLogTag() throws com.android.volley.AuthFailureError {
        return new HashMap<>();
    }

    @Override
    public final Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return getLogTag();
    }

    public abstract T ParseError(String response) throws VolleyError;

    public abstract void NetworkError(T response);

    public abstract void valueOf(Status status);

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(ParseError(body), null);
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseException(e));
        }
    }

    @Override
    protected final void deliverResponse(T response) {
        NetworkError(response);
    }

    @Override
    public final void deliverError(VolleyError error) {
        valueOf(VolleyErrors.toRequest(error, StatusCode.NETWORK_ERROR));
    }
}
