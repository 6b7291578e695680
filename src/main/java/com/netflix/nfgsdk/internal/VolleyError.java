package com.netflix.nfgsdk.internal;

import android.content.Context;

/**
 * The shared holder GameAppContext hands the application context before it looks up the unique
 * game id; the id source behind the hidden class-name lookup is what would read it.
 */
public final class VolleyError {
    public static final VolleyError AuthFailureError = new VolleyError();

    private Context context;

    public void AuthFailureError(Context context) {
        this.context = context.getApplicationContext();
    }
}
