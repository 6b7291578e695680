package com.netflix.cl.model.context;

/**
 * Context: the time zone's current offset from UTC, in milliseconds.
 */
public final class TimeZone extends CLContext {
    public TimeZone(long utcOffsetMs) {
        put("utcOffsetMs", utcOffsetMs);
    }
}
