package com.netflix.mediaclient.util;

import android.content.Context;
import android.util.Log;

/**
 * Diagnostic messages from the MSL client.
 */
public final class logVx {
    public static void valueOf(Context context, String message) {
        Log.d("nf_msl", message);
    }
}
