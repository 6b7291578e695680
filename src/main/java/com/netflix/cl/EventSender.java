package com.netflix.cl;

/**
 * Sends a batch of CL events, a JSON payload, to the logging server. A send that fails throws, so
 * the batch is kept for a later try.
 */
public interface EventSender {
    void sendEvents(String payload) throws Exception;
}
