/*
 * Contract that ActivityTracker implements: foreground state, created-activity count, manual
 * tracking, and listeners told of foreground and background changes.
 */
package com.netflix.mediaclient.android.app;

import android.app.Activity;

public interface AppLifecycleTracker {

    public interface Listener {
        void onBackground(AppLifecycleTracker appLifecycleTracker);

        void onForeground(AppLifecycleTracker appLifecycleTracker);
    }

    void addListener(Listener listener);

    int getCreatedCount();

    boolean isInForeground();

    void trackActivity(Activity activity);
}
