package com.netflix.android.api.cloudsave;

/** Which version of a conflicting slot wins. */
public enum CloudSaveResolution {
    KEEP_LOCAL,
    KEEP_REMOTE
}
