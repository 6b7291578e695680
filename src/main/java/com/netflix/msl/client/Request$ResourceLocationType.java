package com.netflix.msl.client;

import com.netflix.mediaclient.util.l10n.valueOf;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * An implementation is built reflectively in NoConnectionError.JSONException through a constructor
 * taking (c.JSONException, c.NoConnectionError), so implementations must keep that constructor.
 */
public interface Request$ResourceLocationType {
    /**
     * Returns the imported l10n valueOf type, not this package's values wrapper.
     */
    valueOf AuthFailureError(String uri, byte[] body, Map<String, String> headers, String userId, com.netflix.msl.f.AuthFailureError userAuthData, Boolean option, Object context, List<Object> items, boolean firstFlag, boolean secondFlag) throws IOException, MslException, MslErrorException;

    com.netflix.android.org.json.AuthFailureError JSONException(com.netflix.android.org.json.AuthFailureError payload, List<Object> items) throws MslException, MslErrorException, IOException, com.netflix.android.org.json.JSONException;

    com.netflix.msl.i.ParseError JSONException(String name);

    com.netflix.android.org.json.AuthFailureError NetworkError(Long first, Long second, byte[] data) throws com.netflix.android.org.json.JSONException;

    /**
     * Returns this package's values wrapper (version, headers, status, body), unlike the two
     * methods returning the l10n valueOf type.
     */
    values NetworkError(byte[] data) throws com.netflix.android.org.json.JSONException, UnsupportedEncodingException;

    boolean ParseError();

    void Request$ResourceLocationType();

    RenewUserAuthenticationData ServerError();

    com.netflix.android.org.json.AuthFailureError valueOf(Long first, Long second) throws com.netflix.android.org.json.JSONException;

    com.netflix.android.org.json.AuthFailureError valueOf(String payload, com.netflix.android.org.json.AuthFailureError header, List<Object> items) throws MslException, MslErrorException, IOException, com.netflix.android.org.json.JSONException;

    boolean valueOf(String first, String second);

    valueOf values(byte[] body, Map<String, String> headers, String userId, com.netflix.msl.f.AuthFailureError userAuthData, List<Object> items) throws IOException, MslException, MslErrorException;

    String values(String first, String second, Map<String, String> params, String third, String fourth) throws com.netflix.android.org.json.JSONException;

    void values(String key, String value) throws MslException;
}
