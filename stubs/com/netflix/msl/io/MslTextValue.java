// Stand-in for the MSL core library (com.netflix.msl.io): plain JSON only, no binary MSL encoding.
package com.netflix.msl.io;

/** A scalar as read from the wire (string, number or boolean), kept as its text. */
public final class MslTextValue {
    private final String text;

    public MslTextValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
