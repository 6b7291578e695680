// Stand-in for the MSL core library (com.netflix.msl): plain, no crypto.
package com.netflix.msl;

/** The peer answered with an error header instead of a message. */
public class MslErrorException extends Exception {
    private final com.netflix.msl.d.ErrorHeader errorHeader;

    public MslErrorException(com.netflix.msl.d.ErrorHeader errorHeader) {
        super("MSL error " + errorHeader.valueOf() + "/" + errorHeader.values() + ": " + errorHeader.Request());
        this.errorHeader = errorHeader;
    }

    public final com.netflix.msl.d.ErrorHeader getErrorHeader() {
        return errorHeader;
    }
}
