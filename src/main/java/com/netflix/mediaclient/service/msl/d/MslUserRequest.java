package com.netflix.mediaclient.service.msl.d;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * A request the MSL agent sends on behalf of a user: it carries the user's MSL credentials.
 */
public interface MslUserRequest<T> extends com.netflix.mediaclient.a.NetworkRequest {
    /** Attaches the user whose credentials the request is sent with. */
    void JSONException(MSLUserCredentialRegistry registry);

    /** The attached user, or null. */
    MSLUserCredentialRegistry getUserCredentialRegistry();
}
