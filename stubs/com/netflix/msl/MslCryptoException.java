// Stand-in for the MSL core library (com.netflix.msl): plain, no crypto.
package com.netflix.msl;

public class MslCryptoException extends MslException {
    public MslCryptoException(NetworkError error, String details) {
        super(error, details);
    }

    public MslCryptoException(NetworkError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
