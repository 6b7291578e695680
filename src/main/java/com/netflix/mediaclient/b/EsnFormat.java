/*
 * Static strings for building ESN values: a prefix, a separator, a joiner and a key string, each
 * returned unchanged, with the prefix assigned once in the class initializer.
 */
package com.netflix.mediaclient.b;

import com.netflix.mediaclient.util.DeviceUtils;

public final class EsnFormat {
    private static String prefix;

    static {
        // Called only for its side effects; the result is discarded.
        DeviceUtils.isEnabled();
        prefix = "NFANDROID1-";
    }

    public static String getPrefix() {
        return prefix;
    }

    public static String getSeparator() {
        return "-";
    }

    public static String getKey() {
        return "20MNetflix2010";
    }

    public static String getJoiner() {
        return "_";
    }
}
