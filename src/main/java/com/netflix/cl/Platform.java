package com.netflix.cl;

import org.json.JSONObject;

/**
 * What the Logger needs from the app it runs in: a clock, error reporting, and a place to hand
 * the built events to, which sends them on. LocalLogger is the app's local log.
 */
public interface Platform {
    ErrorReporter getErrorReporter();

    long getCurrentTimeInMs();

    /**
     * Takes one built event (with its contexts and open sessions) to be sent.
     */
    void send(JSONObject event);

    /**
     * Asks for the events taken so far to be sent now.
     */
    void flush();

    interface LocalLogger {
        void debug(String message);

        void debug(String format, Object... args);

        void error(String message);

        void error(String format, Object... args);

        boolean isDebug();
    }

    interface ErrorReporter {
        void logHandledException(String message);

        void logHandledException(String message, Throwable throwable);
    }
}
