// Stand-in for the MSL core library (com.netflix.msl): plain, no crypto.
package com.netflix.msl;

public class MslEncodingException extends MslException {
    public MslEncodingException(NetworkError error, String details) {
        super(error, details);
    }

    public MslEncodingException(NetworkError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
