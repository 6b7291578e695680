package com.netflix.nfgsdk.b;

/**
 * Source of SDK-screen visibility: tells its listeners when the first SDK activity starts and when
 * the last SDK activity stops (ActivityTracker implements it; AppStateTracker listens).
 */
public interface SdkScreenVisibility {
    /** Listener for SDK-screen visibility. */
    interface VisibilityListener {
        /** The first SDK activity started. */
        void valueOf();

        /** The last SDK activity stopped. */
        void AuthFailureError();
    }

    /** Adds a listener; adding one twice has no effect. */
    void valueOf(VisibilityListener listener);
}
