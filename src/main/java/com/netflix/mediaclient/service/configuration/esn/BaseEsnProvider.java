package com.netflix.mediaclient.service.configuration.esn;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.UUID;

/**
 * An ESN provider: the device's ESN is its prefix (kind of device and DRM level), its model and its
 * DRM device id, read from the MediaDrm of the DRM system given.
 */
public abstract class BaseEsnProvider implements values {
    private final byte[] deviceId;

    BaseEsnProvider(byte[] drmSystemId) throws UnsupportedSchemeException {
        ByteBuffer id = ByteBuffer.wrap(drmSystemId);
        MediaDrm drm = new MediaDrm(new UUID(id.getLong(), id.getLong()));
        try {
            this.deviceId = drm.getPropertyByteArray("deviceUniqueId");
        } finally {
            drm.release();
        }
    }

    /** The kind of device. */
    protected abstract com.netflix.mediaclient.util.DeviceType valueOf();

    /** The ESN prefix, e.g. NFANDROID1-P-L3- for a phone at Widevine L3. */
    @Override
    public final String esnPrefix() {
        return prefix(valueOf(), TimeoutError());
    }

    @Override
    public final byte[] Request() {
        return this.deviceId;
    }

    /** The device id in hex. */
    @Override
    public final String ServerError() {
        return this.deviceId == null ? "" : new BigInteger(1, this.deviceId).toString(16).toUpperCase(Locale.US);
    }

    /** The model: the first five letters of the maker and the model, other characters as '='. */
    @Override
    public final String ParseError() {
        String maker = String.valueOf(Build.MANUFACTURER);
        return (maker.substring(0, Math.min(5, maker.length())) + Build.MODEL).toUpperCase(Locale.US).replaceAll("[^A-Z0-9]", "=");
    }

    @Override
    public final String NoConnectionError() {
        return esnPrefix() + ParseError() + com.netflix.mediaclient.b.EsnFormat.getSeparator() + ServerError();
    }

    static String prefix(com.netflix.mediaclient.util.DeviceType device, com.netflix.mediaclient.service.configuration.a.NoConnectionError drmType) {
        String separator = com.netflix.mediaclient.b.EsnFormat.getSeparator();
        return com.netflix.mediaclient.b.EsnFormat.getPrefix() + device.name().charAt(0) + separator + (drmType == com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L3 ? "L3" + separator : "");
    }
}
