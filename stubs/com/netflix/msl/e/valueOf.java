// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): plain, no crypto.
package com.netflix.msl.e;

import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.io.MslObject;

/** KeyExchangeFactory: turns the peer's key response into the crypto context of the new master token. */
public abstract class valueOf implements Comparable<valueOf> {
    private final NetworkError scheme;

    protected valueOf(NetworkError scheme) {
        this.scheme = scheme;
    }

    public final NetworkError getScheme() {
        return scheme;
    }

    /** Plain: the keys are not wrapped, so every accepted response gives the plain context. */
    public com.netflix.msl.c.Request$ResourceLocationType getCryptoContext(MslObject keyResponseData) throws MslKeyExchangeException {
        return com.netflix.msl.c.Request$ResourceLocationType.PLAIN;
    }

    @Override
    public final int compareTo(valueOf other) {
        return scheme.name().compareTo(other.scheme.name());
    }
}
