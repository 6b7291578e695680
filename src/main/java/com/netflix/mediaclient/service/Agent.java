/*
 * Service agent contract: AgentGraph keys agents by valueOf() and reads NetworkError() as the
 * names of the agents each one depends on.
 */
package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

public interface Agent extends ReadyState {
    void valueOf(AgentReadyListener agentReadyListener);

    PlatformClientContext JSONException();

    String[] NetworkError();

    com.netflix.nfgsdk.internal.graphql.b.GraphQlClient values();

    String valueOf();

    boolean NetworkError(String name);

    boolean AuthFailureError();
}
