/*
 * getStatusCode returns the field a subclass sets; the other queries call into it, so a null code
 * makes them throw NullPointerException, and isSuccess tests its valueOf through
 * StatusCode.isSuccess.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public abstract class BaseStatus implements Status {
    protected StatusCode statusCode;

    public final StatusCode getStatusCode() {
        return this.statusCode;
    }

    public final boolean isError() {
        return this.statusCode.isError();
    }

    public final boolean isRetryable() {
        return this.statusCode.isRetryable();
    }

    public final boolean isSuccess() {
        return StatusCode.isSuccess(this.statusCode.valueOf());
    }
}
