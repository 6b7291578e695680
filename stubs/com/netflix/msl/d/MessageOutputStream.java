// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

/** MessageOutputStream: collects the payload of one message. */
public class MessageOutputStream extends java.io.ByteArrayOutputStream {
}
