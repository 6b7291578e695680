// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

import com.netflix.msl.MslEntityAuthException;

/** EntityAuthenticationFactory: accepts or rejects the entity a peer names under a scheme. */
public abstract class EntityAuthenticationFactory {
    /** Throws when the identity may not use the scheme; the default accepts. */
    public void authenticate(String identity, EntityAuthenticationScheme scheme) throws MslEntityAuthException {
    }
}
