// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): plain, no crypto.
package com.netflix.msl.e;

import com.netflix.msl.io.MslObject;

/** KeyRequestData: asks the peer for a (new) master token under a key exchange scheme. */
public class KeyRequestData {
    private final KeyExchangeScheme scheme;

    public KeyRequestData(KeyExchangeScheme scheme) {
        this.scheme = scheme;
    }

    public MslObject toMslObject() {
        return new MslObject().put("scheme", scheme.name());
    }
}
