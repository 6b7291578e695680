package com.netflix.mediaclient.service.configuration.a;

import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import com.netflix.mediaclient.util.CryptoSession;

/**
 * A DRM-backed crypto store: its DRM type, its sessions and the key operations on them.
 */
public interface CryptoStore {
    /** The DRM type. */
    NoConnectionError values();

    /** The kind of key material the store restores sessions from. */
    com.netflix.msl.e.KeySource valueOf();

    /** Signs the data. */
    byte[] NetworkError(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data);

    /** Verifies the signature of the data. */
    boolean valueOf(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] signature);

    /** Encrypts the data. */
    byte[] AuthFailureError(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] iv);

    /** Decrypts the data. */
    byte[] values(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] iv);

    /** Opens a session on the stored key set. */
    CryptoSession JSONException(com.netflix.msl.e.KeySource source, byte[] keySetId);

    /** Opens a new session. */
    CryptoSession NetworkError(com.netflix.mediaclient.util.KeySetId keyId) throws ResourceBusyException, NotProvisionedException;

    /** Closes the session. */
    void NetworkError(CryptoSession session);
}
