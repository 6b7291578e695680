package com.netflix.msl.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Supplies the paired streams used to send and receive events. The meaning of each mode value is
 * left to implementations.
 */
public interface EventSender {

    /**
     * Set the mode of the EventSender.
     *
     * @param mode the mode of the EventSender.
     */
    void setMode(final int mode);

    /**
     * Returns the input and output streams used to send and receive.
     */
    StreamPair getStreams() throws IOException;

    /**
     * A pair of event streams.
     */
    interface StreamPair {

        /**
         * Returns an input stream to receive event data.
         */
        InputStream getInputStream() throws IOException;

        /**
         * Returns an output stream for sending event data.
         */
        OutputStream getOutputStream() throws IOException;
    }
}
