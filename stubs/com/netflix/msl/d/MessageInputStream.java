// Stand-in for the MSL core library (com.netflix.msl.d, messages): plain, no crypto.
package com.netflix.msl.d;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * MessageInputStream: the peer's answer, either an error header or the payload (read through this
 * stream).
 */
public final class MessageInputStream extends InputStream {
    private final ErrorHeader errorHeader;
    private final ByteArrayInputStream payload;
    private final int sourceHash;

    public MessageInputStream(ErrorHeader errorHeader, byte[] payload, int sourceHash) {
        this.errorHeader = errorHeader;
        this.payload = new ByteArrayInputStream(payload == null ? new byte[0] : payload);
        this.sourceHash = sourceHash;
    }

    /** The error header, or null when the peer sent a message. */
    public ErrorHeader NetworkError() {
        return errorHeader;
    }

    /** The hash code of the connection stream the answer was read from. */
    public int Request$ResourceLocationType() {
        return sourceHash;
    }

    @Override
    public int read() {
        return payload.read();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return payload.read(b, off, len);
    }
}
