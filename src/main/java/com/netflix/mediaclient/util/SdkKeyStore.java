package com.netflix.mediaclient.util;

import android.content.Context;

/**
 * The key store handle that EncryptionKeyStore keeps for its context; the keys themselves live in
 * the SDK's storage.
 */
public final class SdkKeyStore {
    private final Context context;

    public SdkKeyStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
