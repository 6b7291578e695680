/*
 * Lookup point for agents, by class or by name, with registration of an AgentReadyListener per
 * agent class and access to shared services such as a HandlerThread and NGP storage.
 */
package com.netflix.mediaclient.service;

import android.os.HandlerThread;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

public interface AgentRegistry {
    com.netflix.mediaclient.android.app.AppLifecycleTracker AuthFailureError();

    <T extends Agent> T NetworkError(Class<T> agentClass);

    Agent JSONException(String agentName);

    HandlerThread values();

    com.netflix.nfgsdk.b.SdkScreenVisibility NetworkError();

    NgpStoreApi valueOf();

    <T extends Agent> void JSONException(Class<T> agentClass, AgentReadyListener agentReadyListener);
}
