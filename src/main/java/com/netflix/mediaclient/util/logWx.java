package com.netflix.mediaclient.util;

import android.os.Looper;

/**
 * Thread checks. They report the answer and never throw, so a wrong thread does not stop the caller.
 */
public final class logWx {
    /**
     * True on the main thread.
     */
    public static boolean JSONException() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Check for code that must run on the main thread.
     */
    public static boolean values() {
        return JSONException();
    }

    /**
     * Check for code that must run off the main thread.
     */
    public static boolean AuthFailureError() {
        return !JSONException();
    }
}
