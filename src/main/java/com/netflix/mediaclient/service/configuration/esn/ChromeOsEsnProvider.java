package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

/**
 * Pairs CHROME_OS with WIDEVINE_L1; it is the only esn subclass here that does not report
 * WIDEVINE_L3.
 */
public final class ChromeOsEsnProvider extends BaseEsnProvider {
    /**
     * The key bytes go straight to BaseEsnProvider, and its declared UnsupportedSchemeException
     * propagates to the caller.
     */
    ChromeOsEsnProvider(byte[] deviceRSAKeyFactor) throws UnsupportedSchemeException {
        super(deviceRSAKeyFactor);
    }

    @Override
    protected final com.netflix.mediaclient.util.DeviceType valueOf() {
        return com.netflix.mediaclient.util.DeviceType.CHROME_OS;
    }

    @Override
    public final com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError() {
        return com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L1;
    }
}
