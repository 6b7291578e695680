// Stand-in for the MSL core library (com.netflix.msl.b, entity authentication): plain, no crypto.
package com.netflix.msl.b;

import com.netflix.msl.i.ApplicationIdentity;
import com.netflix.msl.io.MslObject;

/** DRM-backed device entity data: ESN, the DRM key request and the application identity, in plain text. */
public final class DrmAuthenticationData extends EntityAuthenticationData {
    private final String keyRequest;
    private final ApplicationIdentity application;
    private final Object attestation;
    private final byte[] data;

    public DrmAuthenticationData(String esn, String keyRequest, ApplicationIdentity application, Object attestation, byte[] data) {
        super(SdkEntityAuthenticationScheme.WIDEVINE, esn);
        this.keyRequest = keyRequest;
        this.application = application;
        this.attestation = attestation;
        this.data = data;
    }

    @Override
    protected MslObject getAuthData() {
        return super.getAuthData().put("keyrequest", keyRequest)
                .put("appid", application == null ? null : application.getIdentity())
                .put("appkeyversion", application == null ? null : application.getKeyVersion())
                .put("attestation", attestation == null ? null : attestation.toString())
                .put("data", data == null ? null : com.netflix.msl.g.MslBase64.values(data));
    }
}
