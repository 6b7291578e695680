/*
 * Base for key-value stores built on an Android Context and an ESN provider. The constructor
 * rejects null for either argument, stores both, then runs the subclass init hook before
 * returning, so a subclass can use context and esnProvider inside init.
 */
package com.netflix.mediaclient.b;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

abstract class AbstractStorage implements Storage {
    protected com.netflix.mediaclient.service.configuration.esn.values esnProvider;
    protected Context context;

    AbstractStorage(Context context0, com.netflix.mediaclient.service.configuration.esn.values esnProvider0) throws org.json.JSONException {
        if(context0 == null) {
            throw new IllegalArgumentException("Context is null!");
        } else if(esnProvider0 == null) {
            throw new IllegalArgumentException("ESNProvier is null!");
        } else {
            this.esnProvider = esnProvider0;
            this.context = context0;
            // init runs before the subclass constructor body, so a subclass field with an
            // initializer would overwrite whatever init assigned to it.
            this.init();
        }
    }

    protected abstract void init() throws org.json.JSONException;

    protected abstract String load(Context context);

    protected abstract void save() throws org.json.JSONException, IOException, GeneralSecurityException;
}
