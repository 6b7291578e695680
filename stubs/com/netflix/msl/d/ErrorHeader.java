// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

/** ErrorHeader: the peer's error, with its response code and its internal code. */
public final class ErrorHeader {
    private final com.netflix.msl.MslConstants.ResponseCode errorCode;
    private final int internalCode;
    private final String errorMessage;

    public ErrorHeader(com.netflix.msl.MslConstants.ResponseCode errorCode, int internalCode, String errorMessage) {
        this.errorCode = errorCode;
        this.internalCode = internalCode;
        this.errorMessage = errorMessage;
    }

    /** Reads the "errordata" object; a missing internal code reads as -1. */
    public static ErrorHeader parse(MslObject errordata) throws MslEncoderException {
        return new ErrorHeader(com.netflix.msl.MslConstants.ResponseCode.valueOf((int) errordata.getLong("errorcode")),
                errordata.has("internalcode") ? (int) errordata.getLong("internalcode") : -1, errordata.optString("errormsg"));
    }

    /** The internal code. */
    public int values() {
        return internalCode;
    }

    /** The response code. */
    public com.netflix.msl.MslConstants.ResponseCode valueOf() {
        return errorCode;
    }

    /** The error message. */
    public String Request() {
        return errorMessage;
    }
}
