package com.netflix.cl.model.context;

/**
 * Context: the Android API level.
 */
public final class OsVersion extends CLContext {
    public OsVersion(String osVersion) {
        put("osVersion", osVersion);
    }
}
