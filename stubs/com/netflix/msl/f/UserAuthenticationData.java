// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

import com.netflix.msl.io.MslObject;

/** UserAuthenticationData: how a user proves who it is when it has no user id token. */
public abstract class UserAuthenticationData {
    private final UserAuthenticationScheme scheme;

    protected UserAuthenticationData(UserAuthenticationScheme scheme) {
        this.scheme = scheme;
    }

    protected abstract MslObject getAuthData();

    public final MslObject toMslObject() {
        return new MslObject().put("scheme", scheme.name()).put("authdata", getAuthData());
    }
}
