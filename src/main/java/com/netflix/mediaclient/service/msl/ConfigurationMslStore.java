/*
 * Adapts a configuration-layer CryptoStore to the MslCryptoStore interface by forwarding each call
 * to the wrapped store with unchanged arguments. Interface and store method names differ for every
 * pair, so the mapping between them has to be kept by hand when either side changes. The adapter
 * keeps no state beyond the wrapped reference.
 */
package com.netflix.mediaclient.service.msl;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.util.CryptoSession;

final class ConfigurationMslStore implements com.netflix.msl.client.c.MslCryptoStore {
    /**
     * Set once in the constructor and the target of every forwarded call.
     */
    private final com.netflix.mediaclient.service.configuration.a.CryptoStore store;

    ConfigurationMslStore(com.netflix.mediaclient.service.configuration.a.CryptoStore store) {
        this.store = store;
    }

    @Override
    public final String values() {
        // The identifier is the name() of the value returned by the wrapped store's values().
        // MslClientContext uses it as the key of its store cache.
        return this.store.values().name();
    }

    @Override
    public final byte[] values(CryptoSession session, com.netflix.mediaclient.util.KeySetId cryptoContext, byte[] data) {
        return this.store.NetworkError(session, cryptoContext, data);
    }

    @Override
    public final boolean values(CryptoSession session, com.netflix.mediaclient.util.KeySetId cryptoContext, byte[] data, byte[] otherData) {
        return this.store.valueOf(session, cryptoContext, data, otherData);
    }

    @Override
    public final byte[] valueOf(CryptoSession session, com.netflix.mediaclient.util.KeySetId cryptoContext, byte[] data, byte[] otherData) {
        return this.store.AuthFailureError(session, cryptoContext, data, otherData);
    }

    @Override
    public final byte[] JSONException(CryptoSession session, com.netflix.mediaclient.util.KeySetId cryptoContext, byte[] data, byte[] otherData) {
        return this.store.values(session, cryptoContext, data, otherData);
    }

    @Override
    public final CryptoSession values(com.netflix.msl.e.KeySource source, byte[] data) {
        return this.store.JSONException(source, data);
    }

    /**
     * Declares the android.media ResourceBusyException and NotProvisionedException that can come
     * out of the wrapped call, so callers must handle both.
     */
    @Override
    public final CryptoSession valueOf(com.netflix.mediaclient.util.KeySetId cryptoContext) throws ResourceBusyException, NotProvisionedException {
        return this.store.NetworkError(cryptoContext);
    }

    @Override
    public final void valueOf(CryptoSession session) {
        this.store.NetworkError(session);
    }
}
