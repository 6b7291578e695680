package com.netflix.mediaclient.service.e.a;

import android.content.Context;
import android.util.Log;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;

import org.json.JSONObject;

/**
 * The crash handler: it stores a record of the crash under "NF_CrashReport", where the next start
 * reads it and logs LastAppCrashed, then hands the crash to the previous handler.
 */
public final class CrashRecorder implements CrashHandler {
    private final Context context;

    public CrashRecorder(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler previousHandler) {
        try {
            final JSONObject record = new JSONObject()
                    .put("thread", thread.getName())
                    .put("stackTrace", Log.getStackTraceString(throwable));
            RenewUserAuthenticationData.putString(context, "NF_CrashReport", record.toString());
            // The process is about to end, so the write is committed before going on.
            RenewUserAuthenticationData.commitPreferences(context);
        } catch (Throwable ignored) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
