/*
 * Receives the Status that a command reports when it finishes.
 */
package com.netflix.mediaclient.service.user.b;

import com.netflix.mediaclient.android.app.Status;

public interface ResultListener {
    void onResult(Status status);
}
