package com.netflix.mediaclient.android.app;

/**
 * Runs work off the calling thread, each task on a new background thread.
 */
public final class values {
    public final void AuthFailureError(Runnable task) {
        new Thread(task, "nf_background").start();
    }
}
