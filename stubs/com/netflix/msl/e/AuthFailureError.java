// Stand-in for the MSL core library (com.netflix.msl.e, key exchange): plain, no crypto.
package com.netflix.msl.e;

/** The SDK's key exchange scheme; in the stand-in the master token and its keys come in plain text. */
public final class AuthFailureError extends NetworkError {
    public static final AuthFailureError AuthFailureError = new AuthFailureError("PLAIN");

    private AuthFailureError(String name) {
        super(name);
    }
}
