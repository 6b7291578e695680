/*
 * Listener with both callbacks empty, the same behavior as DefaultListener.
 */
package com.netflix.mediaclient.android.app;

public class LifecycleListenerAdapter implements AppLifecycleTracker.Listener {
    public void onBackground(AppLifecycleTracker appLifecycleTracker) {
    }

    public void onForeground(AppLifecycleTracker appLifecycleTracker) {
    }
}
