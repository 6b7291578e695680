package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Pairs ANDROID_STB with WIDEVINE_L3; only valueOf() differs from getLogTag, logV and logVx.
 */
public final class VolleyError extends JSONException {
    /**
     * The key bytes go straight to JSONException, and its declared exception propagates.
     */
    VolleyError(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
        super(deviceRSAKeyFactor);
    }

    @Override
    protected final com.netflix.mediaclient.util.DeviceType valueOf() {
        return com.netflix.mediaclient.util.DeviceType.ANDROID_STB;
    }

    @Override
    public final com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError() {
        return com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L3;
    }
}
