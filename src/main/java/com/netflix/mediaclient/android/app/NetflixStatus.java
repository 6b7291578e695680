/*
 * Status with a required StatusCode plus a message and a temporary flag that stay settable after
 * construction; the message starts null and temporary starts false.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public final class NetflixStatus extends BaseStatus {
    private String message;
    private boolean temporary;

    /**
     * The byte argument only gives this constructor its own signature; the public one passes 0 and
     * delegates here, so every instance passes the null check.
     */
    private NetflixStatus(StatusCode statusCode, byte b) {
        if (statusCode == null) {
            throw new IllegalArgumentException("Status code can not be null!");
        }
        this.statusCode = statusCode;
    }

    public NetflixStatus(StatusCode statusCode) {
        this(statusCode, (byte) 0);
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final boolean isTemporary() {
        return this.temporary;
    }

    public final void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("NetflixStatus, ");
        stringBuilder.append(this.statusCode);
        return stringBuilder.toString();
    }
}
