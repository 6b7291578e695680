/*
 * Agent callbacks for connection loss and requests, plus a retry delay that grows until reset.
 */
package com.netflix.mediaclient.service.e;

import com.netflix.mediaclient.service.Agent;

public interface RetryAgent extends Agent {
    void onNoConnection();

    void onRequest();

    void resetBackoff();

    long getTimeoutMs();

    void release();
}
