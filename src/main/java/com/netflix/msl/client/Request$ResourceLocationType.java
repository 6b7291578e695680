/*
 * Declares the transport operations a client request uses: sending a body with headers and user
 * authentication to get an MslResponse, building and processing JSON payloads, turning raw bytes
 * into an ApiHttpWrapper, and looking up user ID tokens and flags. NoConnectionError.JSONException
 * creates implementations reflectively, so an implementing class also needs a public-or-accessible
 * constructor that takes a transfer handler and a request.
 */
package com.netflix.msl.client;

import com.netflix.mediaclient.util.l10n.MslResponse;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public interface Request$ResourceLocationType {
    /**
     * Returns an MslResponse, not this package's ApiHttpWrapper.
     */
    MslResponse AuthFailureError(String uri, byte[] body, Map<String, String> headers, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData, Boolean option, Object context, List<Object> items, boolean firstFlag, boolean secondFlag) throws IOException, MslException, MslErrorException;

    /**
     * Takes an already built JSON payload, while the valueOf overload below takes a String payload
     * plus a separate header object. Both can fail with MSL, I/O or JSON errors.
     */
    org.json.JSONObject JSONException(org.json.JSONObject payload, List<Object> items) throws MslException, MslErrorException, IOException, org.json.JSONException;

    com.netflix.msl.i.UserIdToken JSONException(String name);

    /**
     * The two-Long valueOf overload further down takes the same leading arguments without the byte
     * array.
     */
    org.json.JSONObject NetworkError(Long first, Long second, byte[] data) throws org.json.JSONException;

    /**
     * Returns this package's ApiHttpWrapper (version, headers, status, body), unlike the two
     * methods returning an MslResponse.
     */
    ApiHttpWrapper NetworkError(byte[] data) throws org.json.JSONException, UnsupportedEncodingException;

    boolean ParseError();

    void Request$ResourceLocationType();

    RenewUserAuthenticationData ServerError();

    org.json.JSONObject valueOf(Long first, Long second) throws org.json.JSONException;

    /**
     * Of the request forms, only this one and JSONException(JSONObject, List) return JSON rather
     * than an MslResponse.
     */
    org.json.JSONObject valueOf(String payload, org.json.JSONObject header, List<Object> items) throws MslException, MslErrorException, IOException, org.json.JSONException;

    boolean valueOf(String first, String second);

    /**
     * Differs from AuthFailureError by taking no URI and none of the trailing option, context or
     * boolean flag arguments.
     */
    MslResponse values(byte[] body, Map<String, String> headers, String userId, com.netflix.msl.f.UserAuthenticationData userAuthData, List<Object> items) throws IOException, MslException, MslErrorException;

    String values(String first, String second, Map<String, String> params, String third, String fourth) throws org.json.JSONException;

    /**
     * Declared to throw MslException, so callers must handle a failed key and value update.
     */
    void values(String key, String value) throws MslException;
}
