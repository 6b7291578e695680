/*
 * Pairs encoding to bytes with decoding to an MslObject, each through a given factory and format.
 */
package com.netflix.msl.io;

public interface MslCodec {
    byte[] encode(final EncoderFactory factory, final EncoderFormat format) throws MslEncoderException;

    MslObject decode(final EncoderFactory factory, final EncoderFormat format) throws MslEncoderException;
}
