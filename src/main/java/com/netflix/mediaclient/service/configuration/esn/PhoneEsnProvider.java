/*
 * Supplies BaseEsnProvider with the PHONE device type and the WIDEVINE_L1 value of
 * NoConnectionError. The DRM system id bytes are passed straight to the base class.
 */
package com.netflix.mediaclient.service.configuration.esn;

import android.media.UnsupportedSchemeException;

public final class PhoneEsnProvider extends BaseEsnProvider {
    /**
     * Passes on any UnsupportedSchemeException that the base constructor throws for these bytes.
     */
    PhoneEsnProvider(byte[] drmSystemId) throws UnsupportedSchemeException {
        super(drmSystemId);
    }

    @Override
    protected final com.netflix.mediaclient.util.DeviceType valueOf() {
        return com.netflix.mediaclient.util.DeviceType.PHONE;
    }

    @Override
    public final com.netflix.mediaclient.service.configuration.a.NoConnectionError TimeoutError() {
        return com.netflix.mediaclient.service.configuration.a.NoConnectionError.WIDEVINE_L1;
    }
}
