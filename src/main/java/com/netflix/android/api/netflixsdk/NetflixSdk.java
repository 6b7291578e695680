/*
 * Calls a game makes on the SDK: sign-in checks and the Netflix button and menu take the game's
 * Activity, breadcrumbs, handled exceptions and sendCLEvent pass logging data, and the rest
 * exchange locale, version and crash-reporter settings.
 */
package com.netflix.android.api.netflixsdk;

import android.app.Activity;

import com.netflix.android.api.common.CrashReporterConfig;

/** The calls a game makes on the SDK. */
public interface NetflixSdk {
    void checkUserAuth(Activity activity);

    void leaveBreadcrumb(String message);

    void logHandledException(Throwable throwable);

    void sendCLEvent(String actionResult, String action);

    void showNetflixAccessButton(Activity activity);

    void hideNetflixAccessButton(Activity activity);

    void showNetflixMenu(Activity activity, int categoryId);

    void hideNetflixMenu(Activity activity);

    void setLocale(Locale locale);

    String getSdkVersion();

    CrashReporterConfig getCrashReporterConfig();
}
