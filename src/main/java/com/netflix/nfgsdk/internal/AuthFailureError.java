package com.netflix.nfgsdk.internal;

import android.content.Context;

/**
 * Keeps the application context the SDK was started with (set first thing in ParseError's
 * constructor); nothing in this source reads it back.
 */
public final class AuthFailureError {
    public static final AuthFailureError values = new AuthFailureError();

    private Context context;

    public void AuthFailureError(Context context) {
        this.context = context.getApplicationContext();
    }
}
