package com.netflix.cl.model.context;

/**
 * Context: the active network is Wi-Fi.
 */
public final class WifiConnection extends CLContext {
}
