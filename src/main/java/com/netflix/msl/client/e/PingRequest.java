/*
 * Sends a fixed GET request through the MSL client and reads the reply as text. ping puts the
 * request details into ApiRequestParams and turns their path, method, headers, query and payload
 * into one string with a helper. It sends that string's UTF-8 bytes under the label "PING",
 * together with the caller's MSL context, user ID token and user authentication data. The reply
 * bytes are then decoded as UTF-8.
 */
package com.netflix.msl.client.e;

import com.netflix.mediaclient.util.ApiRequestParams;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public final class PingRequest extends MslApiRequest {
    public PingRequest(com.netflix.msl.client.JSONException context) {
        super(context);
    }

    public final void ping(com.netflix.msl.g.MslContext authClient, String userIdToken, com.netflix.msl.f.UserAuthenticationData userAuthData) throws IOException, MslException, MslErrorException, org.json.JSONException {
        ApiRequestParams requestParams = new ApiRequestParams(mslClient.clientContext().NoConnectionError().values(), "GET", null, "path%3D%5B%27ping%27%5D", null);
        String bytesToBase64String = com.netflix.msl.client.i.JSONException.JSONException(requestParams.path, requestParams.method, requestParams.headers, requestParams.query, requestParams.payload);
        com.netflix.msl.client.ApiHttpWrapper response = MslApiRequest.NetworkError(NetworkError(mslClient.clientContext().NoConnectionError().JSONException().toExternalForm(), bytesToBase64String.getBytes(StandardCharsets.UTF_8), authClient, userIdToken, userAuthData, Boolean.FALSE, "PING", Collections.emptyList()).payload);
        new String(response.JSONException(), StandardCharsets.UTF_8);
    }
}
