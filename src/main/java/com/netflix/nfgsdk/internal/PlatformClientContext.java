package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;

/**
 * Read-only access to app-wide values. In GameAppContext all of them are fixed at construction.
 */
public interface PlatformClientContext {
    /** Application context. */
    Context NetworkError();

    /** Creation time in milliseconds. */
    long valueOf();

    /** Shared Gson instance. */
    Gson AuthFailureError();

    /** SDK UI entry point. */
    SdkUiApi values();

    /** Unique game id. */
    String JSONException();
}
