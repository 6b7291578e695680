package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Pairs ANDROID_STB with WIDEVINE_L3; only valueOf() differs from SmartDisplayL3EsnProvider, PhoneL3EsnProvider and TabletL3EsnProvider.
 */
public final class AndroidStbL3EsnProvider extends BaseEsnProvider {
    /**
     * The key bytes go straight to BaseEsnProvider, and its declared exception propagates.
     */
    AndroidStbL3EsnProvider(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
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
