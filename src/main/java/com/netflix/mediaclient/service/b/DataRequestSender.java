package com.netflix.mediaclient.service.b;

/**
 * Sends the data requests of the GraphQL engine (and any other request) on their way.
 */
public interface DataRequestSender {
    /** Sends the request: an MSL request through the MSL agent, a plain Volley request through the request queue. */
    void send(com.netflix.mediaclient.a.NetworkRequest request);
}
