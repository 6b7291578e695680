package com.netflix.nfgsdk.internal.d;

import com.netflix.mediaclient.android.app.Status;

/**
 * Told the parsed answer of a request or the status it failed with.
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(Status status);
}
