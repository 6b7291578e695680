/*
 * Chooses and applies one of two wire formats, MSL or JSON, with JSON as the fallback. Readers are
 * picked by format, over a stream or over a byte array. decode first detects the format from the
 * bytes themselves and returns only the first object found. encode passes both supported formats
 * to one writer.
 */
package com.netflix.msl.io;

import java.io.InputStream;
import java.util.Set;

/**
 * <p>Default encoder/decoder factory. Supported formats are
 * {@link EncoderFormat#MSL} and {@link EncoderFormat#JSON}.</p>
 */
public final class DefaultEncoderFactory extends EncoderFactory {
    /**
     * MSL wins whenever it is offered; otherwise JSON is returned, even for a null or empty set,
     * or one without JSON.
     */
    @Override
    public final EncoderFormat selectFormat(final Set<EncoderFormat> formats) {
        if (formats == null)
            return EncoderFormat.JSON;
        else if (formats.contains(EncoderFormat.MSL))
            return EncoderFormat.MSL;
        else if (formats.contains(EncoderFormat.JSON))
            return EncoderFormat.JSON;
        else
            return EncoderFormat.JSON;
    }

    @Override
    protected final EncoderStream createStream(final InputStream data, final EncoderFormat format) throws MslEncoderException {
        final MslReader reader;
        // A null or unrecognized format reaches the final branch and throws.
        if (EncoderFormat.JSON.equals(format))
            reader = new JsonMslReader(data);
        else if (EncoderFormat.MSL.equals(format))
            reader = new MslBinaryReader(data);
        else
            throw new MslEncoderException("Unsupported encoder format: " + format + ".");
        return new DefaultEncoderStream(null, reader);
    }

    @Override
    public final MslObject decode(final byte[] encoded) throws MslEncoderException {
        // Detect the encoder format.
        final EncoderFormat format = detectFormat(encoded);

        // Create the reader.
        final MslReader reader;
        // detectFormat is inherited from EncoderFactory; a result other than JSON or MSL throws
        // here.
        if (EncoderFormat.JSON.equals(format))
            reader = new JsonMslReader(encoded);
        else if (EncoderFormat.MSL.equals(format))
            reader = new MslBinaryReader(encoded);
        else
            throw new MslEncoderException("Unsupported encoder format: " + format + ".");
        // Try-with-resources closes the object reader; empty input yields null, and any objects
        // after the first are ignored.
        try (final MslObjectReader objectReader = new MslObjectReader(null, reader)) {
            return objectReader.hasNext() ? objectReader.next() : null;
        }
    }

    @Override
    public final byte[] encode(final MslObject mo, final EncoderFormat format) throws MslEncoderException {
        // The writer receives the chosen format and this factory.
        if (EncoderFormat.JSON.equals(format) || EncoderFormat.MSL.equals(format))
            return new com.netflix.msl.client.b.MslObjectWriter(format, this).AuthFailureError(mo);
        throw new MslEncoderException("Unsupported encoder format: " + format + ".");
    }
}
