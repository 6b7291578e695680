/*
 * Creates a LogoutRequest bound to the given callback and passes the credential registry to the
 * request's JSONException method before returning it as a NetworkRequest.
 */
package com.netflix.mediaclient.service.user.c;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LogoutResponse;

public final class LogoutRequestFactory {
    public static com.netflix.mediaclient.a.NetworkRequest valueOf(MSLUserCredentialRegistry registry, LogoutRequest.NetworkError_2 logoutCallback) {
        com.netflix.mediaclient.service.msl.d.MslUserRequest<LogoutResponse.NGPLogout> request = new LogoutRequest(logoutCallback);
        request.JSONException(registry);
        return request;
    }
}
