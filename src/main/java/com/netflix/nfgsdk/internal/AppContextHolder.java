package com.netflix.nfgsdk.internal;

import android.content.Context;

/**
 * The shared holder GameAppContext hands the application context before it looks up the unique
 * game id; the id source behind the hidden class-name lookup is what would read it.
 */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
