/*
 * Serializable result contract: a StatusCode, an optional message, and error, retry, success and
 * temporary queries.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

import java.io.Serializable;

public interface Status extends Serializable {
    String getMessage();

    StatusCode getStatusCode();

    boolean isError();

    boolean isRetryable();

    boolean isSuccess();

    boolean isTemporary();
}
