package com.e.d;

// Shared scratch state of hidden-string decoders whose data is not part of this source.
// Only the members the decoders use, with neutral values: no tables, no keys.
public final class Request {
    public static final Object valueOf = new Object();
    public static int JSONException_3, AuthFailureError, NetworkError;

    /** Neutral: leaves the keys as they are. */
    public static void AuthFailureError(int[] keys) {
    }

    /** Neutral: the round function yields 0. */
    public static int values(int half) {
        return 0;
    }
}
