// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

public class MslEncoderException extends Exception {
    public MslEncoderException(String message) {
        super(message);
    }

    public MslEncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
