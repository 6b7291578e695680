package com.netflix.mediaclient.servicemgr;

import com.netflix.mediaclient.StatusCode;

/** Receives the platform statuses that arise outside a request (e.g. an ESN migration is needed). */
public interface PlatformStatusListener {
    void onStatus(StatusCode statusCode);
}
