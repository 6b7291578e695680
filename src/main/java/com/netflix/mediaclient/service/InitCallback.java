/*
 * Callback that receives an agent together with a Status for it.
 */
package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;

public interface InitCallback {
    void values(Agent agent, Status status);
}
