/*
 * Enum singleton holding one SecureStorage. init must run before storage(), which returns null
 * until then, and every init call replaces the previous instance.
 */
package com.netflix.mediaclient.b;

import android.content.Context;

public enum StorageHolder {
    INSTANCE;

    private SecureStorage storage;

    public final void init(Context context, com.netflix.mediaclient.service.configuration.esn.values esnProvider) throws org.json.JSONException {
        this.storage = new SecureStorage(context, esnProvider);
    }

    public final Storage storage() {
        return this.storage;
    }
}
