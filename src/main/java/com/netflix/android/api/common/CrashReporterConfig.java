package com.netflix.android.api.common;

/** Settings a game's crash reporter uses for SDK crashes. */
public final class CrashReporterConfig {
    public final String projectId;
    public final String userId;

    public CrashReporterConfig(String projectId, String userId) {
        this.projectId = projectId;
        this.userId = userId;
    }
}
