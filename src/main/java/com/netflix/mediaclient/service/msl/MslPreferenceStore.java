/*
 * Persists three JSON strings through RenewUserAuthenticationData, each under its own preference
 * key, with one getter and one setter per key. Getters return null when nothing has been stored
 * yet, and each setter overwrites the previous value for its key.
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;

final class MslPreferenceStore implements com.netflix.msl.client.c.MslStorePersistence {
    private final Context context;

    MslPreferenceStore(Context context) {
        this.context = context;
    }

    @Override
    public final String NetworkError() {
        return RenewUserAuthenticationData.getString(this.context, "nf_msl_store_json", null);
    }

    @Override
    public final void AuthFailureError(String str) {
        RenewUserAuthenticationData.putString(this.context, "nf_msl_store_json", str);
    }

    @Override
    public final String valueOf() {
        // Getter and setter names do not pair up consistently across the three keys, so match them
        // by key string when editing.
        return RenewUserAuthenticationData.getString(this.context, "nf_msl_ecc_store_json", null);
    }

    @Override
    public final void JSONException(String str) {
        RenewUserAuthenticationData.putString(this.context, "nf_msl_ecc_store_json", str);
    }

    @Override
    public final String JSONException() {
        return RenewUserAuthenticationData.getString(this.context, "nf_msl_rsa_store_json", null);
    }

    @Override
    public final void valueOf(String str) {
        RenewUserAuthenticationData.putString(this.context, "nf_msl_rsa_store_json", str);
    }
}
