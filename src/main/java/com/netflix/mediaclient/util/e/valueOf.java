package com.netflix.mediaclient.util.e;

import android.content.Context;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;

/**
 * Keeps the name of the server environment the app is set to.
 */
public final class valueOf {
    private valueOf() {
    }

    public static void JSONException(Context context, String environment) {
        RenewUserAuthenticationData.putString(context, "nf_environment", environment);
    }
}
