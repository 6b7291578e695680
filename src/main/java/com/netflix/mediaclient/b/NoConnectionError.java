package com.netflix.mediaclient.b;

/**
 * Stand-in for the hidden class-name lookup. The names it resolved are not part of this source,
 * so it resolves nothing: every call throws.
 */
public final class NoConnectionError {
    private NoConnectionError() {
    }

    public static Object AuthFailureError(int start, int length, char key) {
        throw new UnsupportedOperationException("hidden class name (" + start + ", " + length + ", " + (int) key
                + ") is not part of this source");
    }
}
