package com.netflix.cl.model.context;

/**
 * Context: the active network is mobile.
 */
public final class MobileConnection extends CLContext {
}
