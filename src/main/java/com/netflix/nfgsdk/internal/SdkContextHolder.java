package com.netflix.nfgsdk.internal;

import android.content.Context;

/**
 * Keeps the application context the SDK was started with (set first thing in ParseError's
 * constructor); nothing in this source reads it back.
 */
public final class SdkContextHolder {
    public static final SdkContextHolder INSTANCE = new SdkContextHolder();

    private Context context;

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
