/*
 * Acts as the logging library's platform for the SDK. It supplies a local logger writing under the
 * tag nf_log_clv2_SDKPlatform and an error reporter that drops handled exceptions. It also
 * supplies the clock, source, schema and schema version. Events sent to it are queued in memory,
 * and flush only runs the listener that LoggingAgent sets. takeEvents drains the queue and putBack
 * returns undelivered events to its front. send, takeEvents and putBack all hold the instance
 * lock.
 */
package com.netflix.mediaclient.service.e;

import com.netflix.cl.NetflixAppPlatform;
import com.netflix.cl.Platform;
import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SdkLoggingPlatform implements NetflixAppPlatform.NetflixAppPlatformImpl {
    private final Platform.LocalLogger localLogger = new Platform.LocalLogger() {
        @Override
        public final void debug(String params) {
            com.netflix.mediaclient.e.VolleyErrors.debug("nf_log_clv2_SDKPlatform",params);
        }

        @Override
        public final void debug(String format, Object... objects) {
            com.netflix.mediaclient.e.VolleyErrors.debug("nf_log_clv2_SDKPlatform",format,objects);
        }

        @Override
        public final void error(String params) {
            com.netflix.mediaclient.e.VolleyErrors.error("nf_log_clv2_SDKPlatform",params);
        }

        @Override
        public final void error(String format, Object... objects) {
            com.netflix.mediaclient.e.VolleyErrors.error("nf_log_clv2_SDKPlatform",format,objects);
        }

        @Override
        public final boolean isDebug() {
            // Returns false whatever the build.
            return false;
        }
    };
    private final Platform.ErrorReporter errorReporter;
    /**
     * Events the Logger handed over, oldest first, until the logging agent takes them.
     */
    private final List<JSONObject> events = new ArrayList<>();
    /**
     * volatile so that flush on any thread sees the listener set during the logging agent's init.
     */
    private volatile Runnable flushListener;

    public SdkLoggingPlatform() {
        // Handled exceptions are not reported from this platform.
        this.errorReporter = new Platform.ErrorReporter() {
            @Override
            public final void logHandledException(String message) {
            }

            @Override
            public final void logHandledException(String message, Throwable throwable) {
            }
        };
    }

    public final Platform.LocalLogger getLocalLogger() {
        return this.localLogger;
    }

    public final Platform.ErrorReporter getErrorReporter() {
        return this.errorReporter;
    }

    public long getCurrentTimeInMs() {
        return System.currentTimeMillis();
    }

    public LoggingSource getLoggingSource() {
        return LoggingSource.androidGame;
    }

    public LoggingSchema getLoggingSchema() {
        return LoggingSchema.netflixApp;
    }

    public void reInit() {
        LoggingSetup.addContexts(com.netflix.mediaclient.service.ParseError.NetworkError().NetworkError());
    }

    public String getSchemaVersion() {
        return "4.0.0-1.326.0";
    }

    @Override
    public synchronized void send(JSONObject event) {
        // Only queues the event; nothing leaves until the queue is taken, and the list has no size
        // limit.
        events.add(event);
    }

    /**
     * Hands the flush to the listener the logging agent set; before that the events just wait.
     */
    @Override
    public void flush() {
        // Read once into a local so the null check and the run use the same listener, even if it
        // is replaced in between.
        final Runnable listener = flushListener;
        if (listener != null) {
            listener.run();
        }
    }

    void setFlushListener(Runnable listener) {
        flushListener = listener;
    }

    synchronized List<JSONObject> takeEvents() {
        // Copies, then clears, under the lock, so an event sent at the same time lands either in
        // this batch or in the next one.
        final List<JSONObject> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    /**
     * Puts back events a send could not deliver, ahead of those handed over since.
     */
    synchronized void putBack(List<JSONObject> taken) {
        // For example, taking [a, b], then receiving c, then putting back [a, b] gives [a, b, c],
        // which keeps the oldest-first order.
        events.addAll(0, taken);
    }
}
