// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

/** The further entity authentication schemes of the SDK. */
public final class Request extends ServerError {
    /** A device authenticated through its DRM (used when the ESN is migrated). */
    public static final ServerError ParseError = new Request("WIDEVINE");
    public static final ServerError JSONException = new Request("PSK");
    public static final ServerError Request$ResourceLocationType = new Request("X509");
    /** Entity data protected by a master token the peer issued before. */
    public static final ServerError valueOf = new Request("MT_PROTECTED");

    private Request(String name) {
        super(name);
    }
}
