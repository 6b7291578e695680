package com.netflix.mediaclient.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, shared by callers that post UI work.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
