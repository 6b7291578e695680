// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/** A token source: the parser walks the structure, readValue() gives the current scalar. */
public abstract class MslReader {
    protected abstract JsonParser getParser();

    protected abstract Object readValue() throws IOException;
}
