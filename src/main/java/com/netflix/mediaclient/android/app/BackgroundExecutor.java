package com.netflix.mediaclient.android.app;

/**
 * Runs work off the calling thread, each task on a new background thread.
 */
public final class BackgroundExecutor {
    public final void execute(Runnable task) {
        new Thread(task, "nf_background").start();
    }
}
