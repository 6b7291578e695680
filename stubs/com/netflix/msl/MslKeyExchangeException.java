// Stand-in for the MSL core library (com.netflix.msl): plain, no crypto.
package com.netflix.msl;

public class MslKeyExchangeException extends MslException {
    public MslKeyExchangeException(MslError error, String details) {
        super(error, details);
    }

    public MslKeyExchangeException(MslError error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
