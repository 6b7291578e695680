package com.netflix.mediaclient.service.e.a;

/**
 * Handles an uncaught exception; the handler it replaced is passed on so it can still run.
 */
public interface CrashHandler {
    void onCrash(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler previousHandler);
}
