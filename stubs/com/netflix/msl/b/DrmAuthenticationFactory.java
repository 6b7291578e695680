// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

import com.netflix.msl.MslEntityAuthException;

/** Entity authentication factory that hands the identity check to a listener. */
public final class DrmAuthenticationFactory extends EntityAuthenticationFactory {
    private final com.netflix.msl.g.EntityAuthListener listener;

    public DrmAuthenticationFactory(com.netflix.msl.g.EntityAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void authenticate(String identity, EntityAuthenticationScheme scheme) throws MslEntityAuthException {
        listener.handle(identity, scheme);
    }
}
