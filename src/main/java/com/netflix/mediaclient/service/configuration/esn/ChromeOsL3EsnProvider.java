package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Has the same CHROME_OS valueOf() as ChromeOsEsnProvider but reports WIDEVINE_L3 instead of WIDEVINE_L1.
 */
public final class ChromeOsL3EsnProvider extends BaseEsnProvider {
    /**
     * The key bytes go straight to BaseEsnProvider, and its declared exception propagates to the
     * caller.
     */
    ChromeOsL3EsnProvider(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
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
