/*
 * Holds an optional NetworkError_2 record, which pairs a throwable with a flag. NetworkError()
 * reports whether a record has been set through values, and passing null to values clears it
 * again.
 */
package com.netflix.msl.client;

public final class NetworkError {
    private NetworkError_2 info;

    public static class NetworkError_2 {
        private final Throwable throwable;
        private boolean flag;

        public NetworkError_2(Throwable throwable, boolean flag) {
            this.throwable = throwable;
            this.flag = flag;
        }
    }

    public final boolean NetworkError() {
        return this.info != null;
    }

    public final void values(NetworkError_2 value) {
        this.info = value;
    }
}
