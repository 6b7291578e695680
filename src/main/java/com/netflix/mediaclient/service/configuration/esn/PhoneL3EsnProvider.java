package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Pairs PHONE with WIDEVINE_L3; only valueOf() differs from AndroidStbL3EsnProvider, SmartDisplayL3EsnProvider and TabletL3EsnProvider.
 */
public final class PhoneL3EsnProvider extends BaseEsnProvider {
    /**
     * The key bytes go straight to BaseEsnProvider, and its declared exception propagates.
     */
    PhoneL3EsnProvider(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
        super(deviceRSAKeyFactor);
    }

    @Override
    protected final com.netflix.mediaclient.util.DeviceType valueOf() {
        return com.netflix.mediaclient.util.DeviceType.PHONE;
    }

    @Override
    public final com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError() {
        return com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L3;
    }
}
