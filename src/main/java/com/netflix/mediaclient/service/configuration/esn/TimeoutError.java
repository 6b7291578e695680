package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Has the same CHROME_OS valueOf() as ServerError but reports WIDEVINE_L3 instead of WIDEVINE_L1.
 */
public final class TimeoutError extends JSONException {
    /**
     * The key bytes go straight to JSONException, and its declared exception propagates to the
     * caller.
     */
    TimeoutError(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
        super(deviceRSAKeyFactor);
    }

    @Override
    protected final com.netflix.mediaclient.util.DeviceType valueOf() {
        return com.netflix.mediaclient.util.DeviceType.CHROME_OS;
    }

    @Override
    public final com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError() {
        return com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L3;
    }
}
