// Stand-in for the MSL core library (com.netflix.msl): plain, no crypto.
package com.netflix.msl;

public class MslEncodingException extends MslException {
    public MslEncodingException(MslError error, String details) {
        super(error, details);
    }

    public MslEncodingException(MslError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
