package com.netflix.android.volley.a;

/**
 * Stand-in for the relocated Volley copy's log-tag base (served Volley has no counterpart): classes
 * give their companion object a log tag through it.
 */
public class LogTag {
    protected final String tag;

    public LogTag(String tag) {
        this.tag = tag;
    }
}
