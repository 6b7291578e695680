/*
 * Listener whose two callbacks do nothing; a subclass can override just the one it needs.
 */
package com.netflix.mediaclient.android.app;

public class DefaultListener implements AppLifecycleTracker.Listener {
    public void onBackground(AppLifecycleTracker appLifecycleTracker) {

    }

    public void onForeground(AppLifecycleTracker appLifecycleTracker) {

    }
}
