// Stand-in for the MSL core library (com.netflix.msl): the maker's library is not taken from any
// registry. Plain: no crypto; only the members the SDK calls.
package com.netflix.msl;

/** Base MSL exception; carries the MSL error (internal code, response code). */
public class MslException extends Exception {
    private final MslError error;

    public MslException(MslError error, String details) {
        this(error, details, null);
    }

    public MslException(MslError error, String details, Throwable cause) {
        super(error == null ? details : error.message + (details == null ? "" : " [" + details + "]"), cause);
        this.error = error;
    }

    public final MslError getError() {
        return error;
    }
}
