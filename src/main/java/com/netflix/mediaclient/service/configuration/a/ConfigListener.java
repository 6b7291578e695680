package com.netflix.mediaclient.service.configuration.a;

import com.netflix.mediaclient.android.app.Status;

/**
 * Told the outcome of a configuration request: the configuration (null on failure) and the status.
 */
public interface ConfigListener {
    void AuthFailureError(Request config, Status status);
}
