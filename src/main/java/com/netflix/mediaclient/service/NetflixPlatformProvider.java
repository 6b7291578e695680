/*
 * Enum singleton holding the current platform: createNetflixPlatform builds a new one and replaces
 * any earlier instance, and a listener registered before any platform exists gets onFailed at
 * once.
 */
package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

public enum NetflixPlatformProvider {
    INSTANCE;

    /**
     * Volatile so the unsynchronized getNetflixPlatform sees the latest platform; it returns null
     * until one is created.
     */
    private volatile NetflixPlatformImpl platform;

    public synchronized NetflixPlatform createNetflixPlatform(PlatformClientContext clientContext) {
        this.platform = NetflixPlatformFactory.JSONException(clientContext);
        return this.platform;
    }

    public synchronized <T extends Agent> void registerAgentReadyListener(Class<T> clazz, AgentReadyListener<T> agentReadyListener) {
        if (this.platform != null) {
            this.platform.values(clazz, agentReadyListener);
        } else {
            agentReadyListener.onFailed();
        }
    }

    public NetflixPlatform getNetflixPlatform() {
        return this.platform;
    }
}
