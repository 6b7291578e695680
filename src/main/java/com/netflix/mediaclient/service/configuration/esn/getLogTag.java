package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Pairs SMART_DISPLAY with WIDEVINE_L3; only valueOf() differs from VolleyError, logV and logVx.
 */
public final class getLogTag extends JSONException {
    /**
     * The key bytes go straight to JSONException, and its declared exception propagates.
     */
    getLogTag(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
        super(deviceRSAKeyFactor);
    }

    @Override
    protected final com.netflix.mediaclient.util.DeviceType valueOf() {
        return com.netflix.mediaclient.util.DeviceType.SMART_DISPLAY;
    }

    @Override
    public final com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError() {
        return com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L3;
    }
}
