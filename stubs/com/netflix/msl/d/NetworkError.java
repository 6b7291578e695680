// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

import com.netflix.msl.io.MslEncoderException;
import com.netflix.msl.io.MslObject;

/** ErrorHeader: the peer's error, with its response code and its internal code. */
public final class NetworkError {
    private final long messageId;
    private final com.netflix.msl.JSONException.JSONException_2 errorCode;
    private final int internalCode;
    private final String errorMessage;
    private final String userMessage;

    public NetworkError(long messageId, com.netflix.msl.JSONException.JSONException_2 errorCode, int internalCode, String errorMessage, String userMessage) {
        this.messageId = messageId;
        this.errorCode = errorCode;
        this.internalCode = internalCode;
        this.errorMessage = errorMessage;
        this.userMessage = userMessage;
    }

    /** Reads the "errordata" object; a missing internal code reads as -1. */
    public static NetworkError parse(MslObject errordata) throws MslEncoderException {
        return new NetworkError(errordata.has("messageid") ? errordata.getLong("messageid") : -1,
                com.netflix.msl.JSONException.JSONException_2.valueOf((int) errordata.getLong("errorcode")),
                errordata.has("internalcode") ? (int) errordata.getLong("internalcode") : -1,
                errordata.optString("errormsg"), errordata.optString("usermsg"));
    }

    /** The internal code. */
    public int values() {
        return internalCode;
    }

    /** The response code. */
    public com.netflix.msl.JSONException.JSONException_2 valueOf() {
        return errorCode;
    }

    /** The error message. */
    public String Request() {
        return errorMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public long getMessageId() {
        return messageId;
    }
}
