// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): plain, no crypto.
package com.netflix.msl.e;

/** The SDK's key exchange scheme; in the stand-in the master token and its keys come in plain text. */
public final class SdkKeyExchangeScheme extends KeyExchangeScheme {
    public static final SdkKeyExchangeScheme PLAIN = new SdkKeyExchangeScheme("PLAIN");

    private SdkKeyExchangeScheme(String name) {
        super(name);
    }
}
