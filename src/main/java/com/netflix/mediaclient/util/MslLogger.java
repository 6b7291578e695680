package com.netflix.mediaclient.util;

import android.content.Context;
import android.util.Log;

/**
 * Diagnostic messages from the MSL client.
 */
public final class MslLogger {
    public static void log(Context context, String message) {
        Log.d("nf_msl", message);
    }
}
