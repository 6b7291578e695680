package com.netflix.mediaclient.service;

/**
 * Told once whether an agent finished its init successfully (onReady) or failed (onFailed).
 */
public interface AgentReadyListener<T extends Agent> {
    void onReady(T agent);

    void onFailed();
}
