package com.netflix.msl.client.d;

/** The device attestation carried in DRM-backed entity data. */
public final class DeviceAttestation {
    private final String attestation;

    public DeviceAttestation(String attestation) {
        this.attestation = attestation;
    }

    @Override
    public String toString() {
        return attestation;
    }
}
