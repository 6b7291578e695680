package com.netflix.msl.client.c;

/** The device entity the MSL client speaks for: its ESN and the data of its entity authentication. */
public interface JSONException {
    /** The ESN. */
    String valueOf();

    /** The application identity. */
    Identity Request$ResourceLocationType();

    /** The DRM key request data. */
    byte[] ServerError();

    /** The entity data in Base64, or null. */
    String Request();

    interface Identity {
        /** Application id. */
        String NetworkError();

        /** Application key version. */
        int values();

        /** Attestation of the device. */
        String AuthFailureError();
    }
}
