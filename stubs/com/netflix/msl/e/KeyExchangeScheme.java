// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): plain, no crypto.
package com.netflix.msl.e;

/** KeyExchangeScheme. */
public class KeyExchangeScheme {
    private final String name;

    protected KeyExchangeScheme(String name) {
        this.name = name;
    }

    public final String name() {
        return name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
