package com.netflix.mediaclient.util;

import android.util.Base64;

/**
 * Base64 text for stored bytes, without line breaks.
 */
public final class values {
    public static String values(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] NetworkError(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
