package com.netflix.mediaclient.service.configuration.a;

import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.util.CryptoSession;

import java.util.UUID;

/**
 * The platform's DRM crypto store (one per platform; the configuration agent gives it its DRM type
 * once the device's ESN provider is known, the MSL agent reads it). Sessions are MediaDrm sessions.
 * The key operations need the id of a key the MSL key exchange delivered; that exchange is not
 * part of this source (its key ids carry nothing), so they refuse.
 */
public final class DrmCryptoStore implements CryptoStore {
    static volatile DrmCryptoStore current;
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    private final com.netflix.msl.e.KeySource keySource = new com.netflix.msl.e.KeySource() {
    };
    private NoConnectionError type = NoConnectionError.LEGACY;
    private MediaDrm drm;

    public DrmCryptoStore() {
        current = this;
    }

    /** Takes the DRM type; a Widevine type opens the Widevine MediaDrm. */
    public synchronized void init(NoConnectionError drmType) throws UnsupportedSchemeException {
        if (drmType != NoConnectionError.LEGACY && this.drm == null) {
            this.drm = new MediaDrm(WIDEVINE);
        }
        this.type = drmType;
    }

    @Override
    public NoConnectionError values() {
        return this.type;
    }

    @Override
    public com.netflix.msl.e.KeySource valueOf() {
        return this.keySource;
    }

    @Override
    public byte[] NetworkError(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data) {
        throw noKey();
    }

    @Override
    public boolean valueOf(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] signature) {
        throw noKey();
    }

    @Override
    public byte[] AuthFailureError(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] iv) {
        throw noKey();
    }

    @Override
    public byte[] values(CryptoSession session, com.netflix.mediaclient.util.KeySetId keyId, byte[] data, byte[] iv) {
        throw noKey();
    }

    @Override
    public synchronized CryptoSession JSONException(com.netflix.msl.e.KeySource source, byte[] keySetId) {
        try {
            CryptoSession session = NetworkError((com.netflix.mediaclient.util.KeySetId) null);
            drm().restoreKeys(session.sessionId, keySetId);
            return session;
        } catch (ResourceBusyException | NotProvisionedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized CryptoSession NetworkError(com.netflix.mediaclient.util.KeySetId keyId) throws ResourceBusyException, NotProvisionedException {
        CryptoSession session = new CryptoSession();
        session.keySetId = keyId;
        session.sessionId = drm().openSession();
        return session;
    }

    @Override
    public synchronized void NetworkError(CryptoSession session) {
        drm().closeSession(session.sessionId);
    }

    private MediaDrm drm() {
        if (this.drm == null) {
            throw new IllegalStateException("No DRM for crypto type " + this.type);
        }
        return this.drm;
    }

    private static UnsupportedOperationException noKey() {
        return new UnsupportedOperationException("DRM key ids of the MSL key exchange are not part of this source");
    }
}
