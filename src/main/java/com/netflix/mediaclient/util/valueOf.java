package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

/**
 * Facts about the device: API level, display, and the memory level read once from a context.
 */
public final class valueOf {
    private static String memoryLevel;

    public static int valueOf() {
        return Build.VERSION.SDK_INT;
    }

    public static String ParseError() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Null without a context.
     */
    public static DisplayMetrics valueOf(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /**
     * Reads the memory level unless it is already known: "low" on a low-RAM device, else "normal".
     */
    public static void NetworkError(Context context) {
        if (memoryLevel == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryLevel = manager != null && manager.isLowRamDevice() ? "low" : "normal";
        }
    }

    /**
     * Forgets the memory level, so the next NetworkError(Context) reads it again.
     */
    public static void values() {
        memoryLevel = null;
    }

    /**
     * The memory level; null until NetworkError(Context) has read it.
     */
    public static String AuthFailureError() {
        return memoryLevel;
    }

    /**
     * False only on a device known to be low on memory.
     */
    public static boolean NoConnectionError() {
        return !"low".equals(memoryLevel);
    }

    /**
     * Ends the process, so the next start of the app begins afresh.
     */
    public static void AuthFailureError(Context context) {
        Process.killProcess(Process.myPid());
    }
}
