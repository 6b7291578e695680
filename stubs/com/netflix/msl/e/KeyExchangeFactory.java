// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): plain, no crypto.
package com.netflix.msl.e;

import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.io.MslObject;

/** KeyExchangeFactory: turns the peer's key response into the crypto context of the new master token. */
public abstract class KeyExchangeFactory implements Comparable<KeyExchangeFactory> {
    private final KeyExchangeScheme scheme;

    protected KeyExchangeFactory(KeyExchangeScheme scheme) {
        this.scheme = scheme;
    }

    public final KeyExchangeScheme getScheme() {
        return scheme;
    }

    /** Plain: the keys are not wrapped, so every accepted response gives the plain context. */
    public com.netflix.msl.c.ICryptoContext getCryptoContext(MslObject keyResponseData) throws MslKeyExchangeException {
        return com.netflix.msl.c.ICryptoContext.PLAIN;
    }

    @Override
    public final int compareTo(KeyExchangeFactory other) {
        return scheme.name().compareTo(other.scheme.name());
    }
}
