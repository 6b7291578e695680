/*
 * Decides foreground by whether a set of started activity hash codes is empty: onActivityStarted
 * adds to it and onActivityStopped removes from it, and listeners fire only when the set goes from
 * empty to non-empty or back. A separate counter for SdkBaseActivity instances drives the
 * visibility listeners, and createdCount tracks creates minus destroys on its own. Each start that
 * passes the duplicate check is also handed to NetflixActivityStateManager.
 */
package com.netflix.mediaclient.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.b.SdkScreenVisibility;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts started activities to tell foreground from background and notifies listeners on each
 * change. Activities of type SdkBaseActivity are also counted separately for sdkListeners, which
 * hear when the first of them starts and when the last of them stops.
 */
public final class ActivityTracker extends ActivityLifecycleCallbacksAdapter implements AppLifecycleTracker, SdkScreenVisibility {
    /**
     * Starts at 1, not 0, so one create followed by one destroy leaves getCreatedCount at 1; no
     * lower bound is enforced.
     */
    private final AtomicInteger createdCount = new AtomicInteger(1);
    /**
     * Holds hash codes rather than activities, so its size is the started count; two activities
     * with equal hash codes count as one entry.
     */
    private final Set<Integer> startedActivities = new HashSet();
    private final AtomicInteger sdkActivityCount = new AtomicInteger();
    private final List<Listener> listeners = Collections.synchronizedList(new ArrayList());
    private final List<SdkScreenVisibility.VisibilityListener> sdkListeners = Collections.synchronizedList(new ArrayList());

    /**
     * Calls NetworkError on the context and keeps neither the result nor the context.
     */
    public ActivityTracker(PlatformClientContext platformClientContext) {
        platformClientContext.NetworkError();
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.createdCount.incrementAndGet();
    }

    public final void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    public final void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    public final void onActivityStarted(Activity activity) {
        // A start whose hash code is already present returns at once, so a second start, including
        // one through trackActivity, changes no count and notifies no one.
        if (this.startedActivities.contains(activity.hashCode())) {
            return;
        }
        boolean isSdkActivity = activity instanceof SdkBaseActivity;
        if (isSdkActivity) {
            boolean hadSdkActivity = this.sdkActivityCount.get() > 0;
            this.sdkActivityCount.incrementAndGet();
            // First SDK activity became visible
            if (!hadSdkActivity) {
                for (SdkScreenVisibility.VisibilityListener listener : this.sdkListeners) {
                    listener.valueOf();
                }
            }
        }
        // Read before the add, so with one activity already started this is false, and
        // onForeground fires only on the change from zero started to one.
        boolean wasInBackground = this.startedActivities.size() <= 0;
        this.startedActivities.add(activity.hashCode());
        if (wasInBackground) {
            boolean inForeground;
            if (this.startedActivities.size() > 0) {
                inForeground = true;
            } else {
                inForeground = false;
            }
            if (inForeground) {
                for (Listener listener : this.listeners) {
                    listener.onForeground(this);
                }
            }
        }
        // Only starts are forwarded to the state manager; stops are not.
        NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);
    }

    public final void onActivityStopped(Activity activity) {
        boolean isSdkActivity = activity instanceof SdkBaseActivity;
        if (isSdkActivity) {
            // Read before decrementing, so AuthFailureError fires only when the count goes from 1
            // to 0, when the last SDK activity stops. Stops are not de-duplicated, so an
            // unmatched stop takes the count below 0.
            boolean hadSdkActivity = this.sdkActivityCount.get() > 0;
            this.sdkActivityCount.decrementAndGet();
            if (hadSdkActivity && this.sdkActivityCount.get() == 0) {
                for (SdkScreenVisibility.VisibilityListener listener : this.sdkListeners) {
                    listener.AuthFailureError();
                }
            }
        }
        // Read before the remove; a stop for an activity that was never added leaves the size
        // unchanged, so onBackground fires only when the last tracked entry goes.
        boolean wasInForeground = this.startedActivities.size() > 0;
        this.startedActivities.remove(activity.hashCode());
        if (wasInForeground) {
            boolean inForeground;
            if (this.startedActivities.size() > 0) {
                inForeground = true;
            } else {
                inForeground = false;
            }
            // Last started activity stopped
            if (!inForeground) {
                for (Listener listener : this.listeners) {
                    listener.onBackground(this);
                }
            }
        }
    }

    public final void onActivityDestroyed(Activity activity) {
        this.createdCount.decrementAndGet();
    }

    public final boolean isInForeground() {
        boolean inForeground;
        if (this.startedActivities.size() > 0) {
            inForeground = true;
        } else {
            inForeground = false;
        }
        return inForeground;
    }

    public final int getCreatedCount() {
        return this.createdCount.get();
    }

    public final void addListener(Listener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Runs the normal start path, so a later onActivityStarted for the same activity is skipped by
     * the hash-code check.
     */
    public final void trackActivity(Activity activity) {
        onActivityStarted(activity);
    }

    /**
     * Adds an SDK visibility listener once; a listener already present is not added again, so it
     * hears each transition one time.
     */
    public final void valueOf(SdkScreenVisibility.VisibilityListener listener) {
        if (!this.sdkListeners.contains(listener)) {
            this.sdkListeners.add(listener);
        }
    }
}
