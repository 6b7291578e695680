package com.netflix.mediaclient.util;

import android.os.Looper;

/**
 * Thread checks. They report the answer and never throw, so a wrong thread does not stop the caller.
 */
public final class ThreadUtils {
    /**
     * True on the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Check for code that must run on the main thread.
     */
    public static boolean checkMainThread() {
        return isMainThread();
    }

    /**
     * Check for code that must run off the main thread.
     */
    public static boolean checkNotMainThread() {
        return !isMainThread();
    }
}
