package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

/**
 * Facts about the device: API level, display, and the memory level read once from a context.
 */
public final class DeviceInfo {
    private static String memoryLevel;

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSdkIntString() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Null without a context.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /**
     * Reads the memory level unless it is already known: "low" on a low-RAM device, else "normal".
     */
    public static void readMemoryLevel(Context context) {
        if (memoryLevel == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryLevel = manager != null && manager.isLowRamDevice() ? "low" : "normal";
        }
    }

    /**
     * Forgets the memory level, so the next readMemoryLevel(Context) reads it again.
     */
    public static void clearMemoryLevel() {
        memoryLevel = null;
    }

    /**
     * The memory level; null until readMemoryLevel(Context) has read it.
     */
    public static String getMemoryLevel() {
        return memoryLevel;
    }

    /**
     * False only on a device known to be low on memory.
     */
    public static boolean meetsMemoryRequirement() {
        return !"low".equals(memoryLevel);
    }

    /**
     * Ends the process, so the next start of the app begins afresh.
     */
    public static void killProcess(Context context) {
        Process.killProcess(Process.myPid());
    }
}
