// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

import com.netflix.msl.io.MslObject;

/** EntityAuthenticationData: a scheme and the entity identity it vouches for, sent in plain text. */
public class EntityAuthenticationData {
    private final EntityAuthenticationScheme scheme;
    private final String identity;

    public EntityAuthenticationData(EntityAuthenticationScheme scheme, String identity) {
        this.scheme = scheme;
        this.identity = identity;
    }

    public final String getIdentity() {
        return identity;
    }

    /** The scheme's own data; subclasses add their fields. */
    protected MslObject getAuthData() {
        return new MslObject().put("identity", identity);
    }

    public final MslObject toMslObject() {
        return new MslObject().put("scheme", scheme.valueOf()).put("authdata", getAuthData());
    }
}
