// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

/** Reads the successive top-level MslObjects of an encoded stream (MslTokenizer). */
public abstract class EncoderStream implements AutoCloseable {
    public abstract boolean hasNext() throws MslEncoderException;

    public abstract MslObject next() throws MslEncoderException;

    @Override
    public abstract void close() throws MslEncoderException;
}
