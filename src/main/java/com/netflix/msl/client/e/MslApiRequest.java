package com.netflix.msl.client.e;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Sends an API request to an MSL URL and reads the answer; parses ApiHttpWrapper answers. */
public class MslApiRequest extends ResponseParser {
    protected final com.netflix.msl.client.JSONException mslClient;

    public MslApiRequest(com.netflix.msl.client.JSONException context) {
        super(context);
        this.mslClient = context;
    }

    public final com.netflix.mediaclient.util.l10n.MslResponse NetworkError(String url, byte[] body, com.netflix.msl.g.MslContext mslContext, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData, Boolean nonReplayable, Object tag, List<Object> annotations) throws IOException, MslException, MslErrorException {
        return NetworkError(url, body, null, mslContext, userId, userAuthData, nonReplayable, tag, annotations, true, true);
    }

    /**
     * The two flags send the entity data along with the master token, and then only when the
     * master token is due for renewal.
     */
    public final com.netflix.mediaclient.util.l10n.MslResponse NetworkError(String url, byte[] body, Map<String, String> headers, com.netflix.msl.g.MslContext mslContext, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData, Boolean nonReplayable, Object tag, List<Object> annotations, boolean sendEntityAuthData, boolean onlyForRenewal) throws IOException, MslException, MslErrorException {
        UrlConnectionSender sender = new UrlConnectionSender(context.clientContext(), context.headersListener(), new URL(url), headers, tag, annotations);
        com.netflix.msl.client.ServerError request = com.netflix.msl.client.ServerError.ServerError().valueOf(userAuthData).JSONException(context).AuthFailureError(body).valueOf(userId).AuthFailureError(nonReplayable).valueOf(context.debugContext()).NetworkError(sendEntityAuthData).valueOf(onlyForRenewal).values();
        com.netflix.msl.client.JSONException.Exchange exchange = new com.netflix.msl.client.JSONException.Exchange();
        exchange.sender = sender;
        exchange.answer = context.mslControl().valueOf(mslContext, request, sender);
        try {
            return parseResponse(exchange);
        } finally {
            com.netflix.msl.client.i.JSONException.NetworkError(exchange);
        }
    }

    /** As parse, with a bad answer reported as an IOException. */
    public static com.netflix.msl.client.ApiHttpWrapper NetworkError(byte[] payload) throws IOException {
        try {
            return parse(payload);
        } catch (org.json.JSONException e) {
            throw new IOException("Bad ApiHttpWrapper answer", e);
        }
    }

    /**
     * An ApiHttpWrapper answer is {"version", "status", "headers": {name: value}, "data"}, alone or
     * as the last element of an array; "data" is the body (a JSON value is taken as its text).
     */
    public static com.netflix.msl.client.ApiHttpWrapper parse(byte[] payload) throws org.json.JSONException {
        String text = new String(payload, StandardCharsets.UTF_8).trim();
        JSONObject answer;
        if (text.startsWith("[")) {
            JSONArray array = new JSONArray(text);
            answer = array.getJSONObject(array.length() - 1);
        } else {
            answer = new JSONObject(text);
        }
        Map<String, String> headers = new HashMap<>();
        JSONObject headerObject = answer.optJSONObject("headers");
        if (headerObject != null) {
            for (Iterator<String> names = headerObject.keys(); names.hasNext(); ) {
                String name = names.next();
                headers.put(name, headerObject.getString(name));
            }
        }
        byte[] data = answer.has("data") ? answer.get("data").toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        return new com.netflix.msl.client.ApiHttpWrapper(answer.optString("version", null), headers, answer.getInt("status"), data);
    }
}
