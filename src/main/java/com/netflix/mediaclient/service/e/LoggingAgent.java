/*
 * Runs the logging agent. ParseError builds a LoggingMonitor and starts a one-thread scheduler. On
 * that scheduler the monitor checks state every minute, starting after the first minute, and sends
 * status once after 30 seconds. ParseError also links the SDK logging platform's flush to a
 * monitor refresh. Connection loss resets the monitor's backoff, while getTimeoutMs grows a linear
 * retry delay that resetBackoff clears. release closes the monitor once ParseError has created
 * one.
 */
package com.netflix.mediaclient.service.e;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoggingAgent extends com.netflix.mediaclient.service.BaseAgent implements RetryAgent {
    /**
     * Names threads "LoggingAgent #1", "LoggingAgent #2" and so on, and the counter is shared by
     * every instance because the factory is static.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,"LoggingAgent #" + threadCount.getAndIncrement());
        }
    };

    /**
     * Counts the delays handed out since the last reset; getTimeoutMs bumps it and resetBackoff
     * zeroes it.
     */
    private final AtomicInteger timeoutMultiplier = new AtomicInteger();
    private final SdkLoggingPlatform loggingPlatform;
    private ConnectionMonitor monitor;
    private ScheduledExecutorService scheduler;
    /**
     * Lock and flag for sendStatusOnce, so the status goes out only once per agent.
     */
    private final AtomicBoolean stateChecked = new AtomicBoolean(false);
    /**
     * Runs on the scheduler thread and needs monitor set, which ParseError does before it
     * schedules this task.
     */
    private Runnable stateCheckTask = new Runnable() {
        @Override
        public void run() {
            com.netflix.mediaclient.e.VolleyErrors.debug("nf_log","Running state check...");
            monitor.checkState();
            com.netflix.mediaclient.e.VolleyErrors.debug("nf_log","Running state check done.");
        }
    };

    public LoggingAgent(PlatformClientContext cbContext, SdkLoggingPlatform loggingPlatform, String[] offlineLoggingQuotaBytes) {
        super(cbContext,offlineLoggingQuotaBytes);
        this.loggingPlatform = loggingPlatform;
    }

    @Override
    public final String valueOf() {
        return "log";
    }

    @Override
    public final void ParseError() {
        monitor = new LoggingMonitor(values_3, AuthFailureError_3);

        scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
        // The first check runs after one minute, then each later check runs one minute after the
        // previous run ends, so a slow check pushes the next one back.
        scheduler.scheduleWithFixedDelay(stateCheckTask,60000,60000, TimeUnit.MILLISECONDS);
        // Fires once, 30 seconds after start; sendStatusOnce keeps a second call from sending
        // again.
        scheduler.schedule(()->sendStatusOnce(),30, TimeUnit.SECONDS);
        monitor.setScheduler(scheduler);
        if(this.loggingPlatform == null) {
            throw new IllegalStateException("SDK logger platform is not initialized!");
        }
        else {
            // Logger.flush() asks for a send now, as a request does.
            this.loggingPlatform.setFlushListener(this::onRequest);
            AuthFailureError_3.AuthFailureError();
            this.AuthFailureError(com.netflix.mediaclient.android.app.Statuses.OK);
        }
    }

    @Override
    public final void onNoConnection() {
        com.netflix.mediaclient.service.user.JSONException.AuthFailureError();
        // Resets the monitor's backoff; this agent's own timeoutMultiplier is cleared only by
        // resetBackoff.
        monitor.resetBackoff();
    }

    @Override
    public final void onRequest() {
        monitor.refresh();
    }

    @Override
    public final void resetBackoff() {
        timeoutMultiplier.set(0);
    }

    // Each call grows the delay by another minute until resetBackoff() is called.
    @Override
    public final long getTimeoutMs() {
        // For example, after a reset successive calls return 60000, 120000 and 180000 ms.
        return 60000 * timeoutMultiplier.incrementAndGet();
    }

    @Override
    public final void release() {
        // Copied to a local so the null check and the close use the same reference; before
        // ParseError has run there is nothing to close.
        final ConnectionMonitor currentMonitor = monitor;
        if(currentMonitor != null) {
            currentMonitor.close();
        }
    }

    SdkLoggingPlatform getLoggingPlatform() {
        return loggingPlatform;
    }

    // Sends the status only the first time it is called.
    private void sendStatusOnce() {
        // Checks and sets the flag under one lock so two callers can't both pass; sendStatus
        // itself runs outside the lock.
        synchronized (stateChecked) {
            if(stateChecked.get()) {
                return;
            }
            stateChecked.set(true);
        }
        monitor.sendStatus();
    }
}
