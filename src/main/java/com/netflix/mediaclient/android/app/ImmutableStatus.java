/*
 * Status fixed to one StatusCode, with a null message and never temporary; its constructor is
 * package-private and, unlike NetflixStatus, does not reject a null code.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public final class ImmutableStatus extends BaseStatus {
    ImmutableStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("NetflixImmutableStatus, ");
        stringBuilder.append(this.statusCode);
        return stringBuilder.toString();
    }

    public final String getMessage() {
        return null;
    }

    public final boolean isTemporary() {
        return false;
    }
}
