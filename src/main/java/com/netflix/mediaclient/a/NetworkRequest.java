package com.netflix.mediaclient.a;

/**
 * A request that the network agent or the MSL agent accepts for sending.
 */
public interface NetworkRequest {
}
