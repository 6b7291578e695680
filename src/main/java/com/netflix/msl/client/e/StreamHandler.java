/*
 * Callback that is handed an event sender and an input stream to process.
 */
package com.netflix.msl.client.e;

import com.netflix.msl.io.EventSender;

import java.io.InputStream;

public interface StreamHandler {
    void handle(EventSender sender, InputStream inputStream);
}
