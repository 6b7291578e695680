package com.netflix.msl.client.d;

/** The device attestation carried in DRM-backed entity data. */
public final class valueOf {
    private final String attestation;

    public valueOf(String attestation) {
        this.attestation = attestation;
    }

    @Override
    public String toString() {
        return attestation;
    }
}
