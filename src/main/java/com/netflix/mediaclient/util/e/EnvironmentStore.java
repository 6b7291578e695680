package com.netflix.mediaclient.util.e;

import android.content.Context;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;

/**
 * Keeps the name of the server environment the app is set to.
 */
public final class EnvironmentStore {
    private EnvironmentStore() {
    }

    public static void save(Context context, String environment) {
        RenewUserAuthenticationData.putString(context, "nf_environment", environment);
    }
}
