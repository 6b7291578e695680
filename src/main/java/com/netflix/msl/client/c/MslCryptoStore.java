/*
 * Declares the operations a DRM-backed crypto store performs: opening a CryptoSession from a key
 * source and data, or reopening one by KeySetId, and closing it. Byte-level operations run against
 * a session and key set id; two of them also take an iv, and one returns a boolean for data
 * checked against a signature.
 */
package com.netflix.msl.client.c;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.util.CryptoSession;

/** A DRM-backed crypto store: sessions and the key operations on them (ConfigurationMslStore). */
public interface MslCryptoStore {
    /** The store's name (its crypto type). */
    String values();

    byte[] values(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data);

    boolean values(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] signature);

    byte[] valueOf(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] iv);

    byte[] JSONException(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] iv);

    CryptoSession values(com.netflix.msl.e.KeySource source, byte[] data);

    CryptoSession valueOf(com.netflix.mediaclient.util.KeySetId keyId) throws ResourceBusyException, NotProvisionedException;

    void valueOf(CryptoSession session);
}
