// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

import java.io.InputStream;
import java.util.Set;

/** MslEncoderFactory: chooses a format, creates, decodes and encodes MslObjects. */
public abstract class EncoderFactory {
    public abstract EncoderFormat selectFormat(Set<EncoderFormat> formats);

    protected abstract EncoderStream createStream(InputStream data, EncoderFormat format) throws MslEncoderException;

    public abstract MslObject decode(byte[] encoded) throws MslEncoderException;

    public abstract byte[] encode(MslObject mo, EncoderFormat format) throws MslEncoderException;

    public MslObject createObject() {
        return new MslObject();
    }

    /** JSON text starts with '{' or '[' after any white space; anything else is taken as MSL. */
    protected static EncoderFormat detectFormat(byte[] encoded) throws MslEncoderException {
        for (byte b : encoded) {
            if (!Character.isWhitespace(b)) {
                return b == '{' || b == '[' ? EncoderFormat.JSON : EncoderFormat.MSL;
            }
        }
        throw new MslEncoderParseException("No encoded data.");
    }
}
