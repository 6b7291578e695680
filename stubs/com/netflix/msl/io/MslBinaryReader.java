// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.InputStream;

/** The binary MSL encoding is not part of the stand-in: creating a reader fails. */
public final class MslBinaryReader extends MslReader {
    public MslBinaryReader(byte[] data) throws MslEncoderParseException {
        throw new MslEncoderParseException("Binary MSL encoding is not supported.");
    }

    public MslBinaryReader(InputStream data) throws MslEncoderParseException {
        throw new MslEncoderParseException("Binary MSL encoding is not supported.");
    }

    @Override
    protected JsonParser getParser() {
        throw new IllegalStateException();
    }

    @Override
    protected Object readValue() {
        throw new IllegalStateException();
    }
}
