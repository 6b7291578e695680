// Stand-in for the MSL core library (com.netflix.msl): plain, no crypto.
package com.netflix.msl;

public class MslCryptoException extends MslException {
    public MslCryptoException(MslError error, String details) {
        super(error, details);
    }

    public MslCryptoException(MslError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
