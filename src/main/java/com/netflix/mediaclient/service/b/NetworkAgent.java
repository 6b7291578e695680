package com.netflix.mediaclient.service.b;

import com.netflix.mediaclient.service.Agent;

/**
 * The network agent: it sends requests, owns the GraphQL client (values()) and hands out the HTTP
 * stack the MSL transport opens its connections with.
 */
public interface NetworkAgent extends Agent, DataRequestSender {
    com.netflix.mediaclient.net.HttpClient getHttpStack();
}
