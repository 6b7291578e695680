package com.e.d;

// Shared scratch state of hidden-string decoders whose data is not part of this source.
// Only the members the decoders use, with neutral values: no tables, no keys.
public final class getLogTag {
    public static final Object NetworkError = new Object();
    public static int values;
}
