/*
 * Decides whether the device counts as a tablet or a smart display, caching each answer in a
 * static int that is -1 until computed and then 0 or 1. A type set through setOverride wins over
 * detection and rewrites the cache on every call. isTablet checks ARC, television mode, a missing
 * default display and smart-display status before it measures the screen, so isSmartDisplay,
 * isAmazonTv and isAeoModel feed into it. getDeviceType maps that answer to the TABLET or PHONE
 * value.
 */
package com.netflix.mediaclient.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class DeviceUtils
{
    /**
     * Stays null unless setOverride found a matching type. Once an override has filled a cache,
     * later calls without one keep that cached value instead of detecting again.
     */
    private static DeviceType deviceTypeOverride;
    private static int tabletCache = -1;
    private static int smartDisplayCache = -1;

    static
    {
        new AtomicLong(-1L);
    }

    public static boolean isEnabled()
    {
        return true;
    }

    public static boolean isTablet(Context context)
    {
        if (deviceTypeOverride != null) {
            tabletCache = 0+ (deviceTypeOverride == DeviceType.TABLET ? 1 : 0);
            return tabletCache == 1;
        } else if (tabletCache < 0) {
            PackageManager pm = context.getPackageManager();
            // Any of these four signals marks the device as a tablet without measuring the screen;
            // isSmartDisplay may itself fill smartDisplayCache here.
            if ((pm != null ? pm.hasSystemFeature("org.chromium.arc") : false) || isTelevisionMode(context) || isDisplayMissing(context) || isSmartDisplay(context)) {
                tabletCache = 1;
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                Display display;
                boolean isLargeScreen = false;
                if (windowManager != null) {
                    display = windowManager.getDefaultDisplay();
                } else {
                    display = null;
                }
                if (display != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // getRealMetrics gives the full panel size without subtracting the areas that
                    // system bars take.
                    display.getRealMetrics(displayMetrics);
                    // Example: 1080x2340 pixels at density 2.75 gives a smaller side of about
                    // 393dp, which is a phone; 1600x2560 at density 2.0 gives 800dp, which is a
                    // tablet.
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    float density = displayMetrics.density;
                    // Smallest screen side of at least 600dp counts as a tablet
                    if (600.0f <= Math.min(((float) widthPixels) / density, ((float) heightPixels) / density)) {
                        isLargeScreen = true;
                    }
                }
                // Without a window manager or display the result stays false and is cached as 0.
                tabletCache = isLargeScreen ? 1 : 0;
            }
        }
        return tabletCache == 1;
    }

    public static boolean hasArcFeature(Context context)
    {
        return (context.getPackageManager() != null ? context.getPackageManager().hasSystemFeature("org.chromium.arc") : false);
    }

    public static boolean isDisplayMissing(Context context)
    {
        // True when the display service reports no default display.
        return ((DisplayManager) context.getSystemService("display")).getDisplay(Display.DEFAULT_DISPLAY) == null;
    }

    public static boolean isTelevisionMode(Context context)
    {
        return ((UiModeManager) context.getSystemService("uimode")).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private static boolean isAmazonTv(Context context)
    {
        boolean z = false;
        // Requires the manufacturer to equal Amazon exactly, an AEO model name and desk UI mode;
        // isAmazonDevice instead matches any case-insensitive amazon substring.
        if ("Amazon".equals(Build.MANUFACTURER)) {
            if (isAeoModel()) {
                UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
                if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK) {
                    z = true;
                }
                return z;
            }
        }
        return false;
    }

    public static boolean isSmartDisplay(Context context)
    {
        if (deviceTypeOverride != null) {
            smartDisplayCache = 0+ (deviceTypeOverride == DeviceType.SMART_DISPLAY ? 1 : 0);
        } else if (smartDisplayCache < 0) {
            // Computed once and then reused, so later changes to the UI mode do not change the
            // answer.
            smartDisplayCache = isAmazonTv(context) ? 1 : 0;
        }
        return smartDisplayCache == 1;
    }

    private static boolean isAeoModel()
    {
        if (Build.MODEL != null) {
            String str = Build.MODEL;
            // The hash switch only narrows the candidates, and equals confirms the model, since
            // different strings can share a hash code. Any other or null model returns false.
            switch (str.hashCode()) {
                case 62162489:
                    if (str.equals("AEOBP")) {
                        return true;
                    }
                    break;
                case 62162512:
                    if (str.equals("AEOCH")) {
                        return true;
                    }
                    break;
                case 62162527:
                    if (str.equals("AEOCW")) {
                        return true;
                    }
                    break;
                case 62162766:
                    if (str.equals("AEOKN")) {
                        return true;
                    }
                    break;
                case 62163032:
                    if (str.equals("AEOTA")) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    public static void setOverride(String value)
    {
        // The caches are not reset here; isTablet and isSmartDisplay rewrite them from the
        // override on their next call.
        deviceTypeOverride = DeviceType.fromName(value);
    }

    public static String getDeviceType(Context context)
    {
        // Only TABLET or PHONE is returned, so a smart display or television counts as a tablet
        // through isTablet.
        return (isTablet(context) ? DeviceType.TABLET : DeviceType.PHONE).getValue();
    }

    public static String getApiPath() {
        return "/android/7.64/api";
    }

    public static boolean isAmazonDevice() {
        return Build.MANUFACTURER.toLowerCase(Locale.US).contains("amazon");
    }

}
