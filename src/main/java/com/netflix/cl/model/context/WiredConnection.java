package com.netflix.cl.model.context;

/**
 * Context: the active network is Ethernet.
 */
public final class WiredConnection extends CLContext {
}
