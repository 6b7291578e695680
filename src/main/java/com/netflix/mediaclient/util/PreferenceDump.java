package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Collects stored preference values, one "key=value" line each, for a state dump.
 */
public final class PreferenceDump {
    private final SharedPreferences prefs;
    private final StringBuilder dump = new StringBuilder();

    public PreferenceDump(Context context) {
        this.prefs = context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE);
    }

    public final void appendString(String key) {
        this.dump.append(key).append('=').append(this.prefs.getString(key, null)).append('\n');
    }

    public final void appendBoolean(String key) {
        this.dump.append(key).append('=').append(this.prefs.getBoolean(key, false)).append('\n');
    }

    /**
     * The lines collected so far.
     */
    public final String getDump() {
        return this.dump.toString();
    }
}
