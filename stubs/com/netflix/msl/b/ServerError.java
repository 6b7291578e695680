// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

/** EntityAuthenticationScheme: the scheme names the wire carries. */
public class ServerError {
    /** A device named by its ESN alone. */
    public static final ServerError values = new ServerError("NONE");
    public static final ServerError AuthFailureError = new ServerError("RSA");
    public static final ServerError NetworkError = new ServerError("ECC");

    private final String name;

    protected ServerError(String name) {
        this.name = name;
    }

    public final String valueOf() {
        return name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
