package com.netflix.mediaclient.util;

import com.netflix.cl.Logger;
import com.netflix.cl.model.Data;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public final class SystemUtils {

    static {
        // Walks the stack trace up to this class; the result is not kept.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTrace.length
                && !stackTrace[i].getClassName().equals(SystemUtils.class.getName()); i++) {
        }
    }

    private SystemUtils() {
    }

    public static boolean isExpired(com.netflix.mediaclient.util.b.Cache.Entry data, long timeToInvalidate) {
        if (data == null) {
            return true;
        }
        // Null data counts as expired. The check is inclusive: if data.getTimestamp() is 1000
        // and timeToInvalidate is 500, the data is expired from 1500 on.
        return System.currentTimeMillis() >= data.getTimestamp() + timeToInvalidate;
    }

    public static void reportOutOfMemory(OutOfMemoryError oomError) {
        // Requests a collection before the report objects below are allocated.
        System.gc();
        // Any failure while reporting is swallowed, so this method never throws to the caller.
        try {
            Data err = ExtCLUtils.toError("handledException", null, oomError);
            if (err != null) {
                JSONObject errObj = err.toJSONObject();
                Logger.INSTANCE.logEvent(new ExceptionOccurred(false, errObj.toString()));
            }
        } catch (Throwable e) {
        }
    }
}
