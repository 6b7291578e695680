// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

public class DefaultEncoderStream extends MslObjectReader {
    public DefaultEncoderStream(EncoderFactory factory, MslReader reader) {
        super(factory, reader);
    }
}
