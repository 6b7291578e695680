// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

public class MslEncoderParseException extends MslEncoderException {
    public MslEncoderParseException(String message) {
        super(message);
    }

    public MslEncoderParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
