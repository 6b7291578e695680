package com.netflix.msl.client.c;

/** Persistence of the MSL store and the ECC / RSA key stores, each as one JSON text (MslPreferenceStore). */
public interface MslStorePersistence {
    String NetworkError();

    void AuthFailureError(String storeJson);

    String valueOf();

    void JSONException(String eccStoreJson);

    String JSONException();

    void valueOf(String rsaStoreJson);
}
