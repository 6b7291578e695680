package com.netflix.mediaclient.service.configuration.a;

import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;

/**
 * A configuration the server answered with (AuthFailureError is its ngpConfig node, null when the
 * answer had none); and the lookup of the platform's DRM crypto store.
 */
public final class Request {
    public NgpConfigData AuthFailureError;

    /** The crypto store of the platform. */
    public static CryptoStore AuthFailureError() {
        return com.netflix.mediaclient.service.configuration.a.DrmCryptoStore.current;
    }

    /** The crypto store of that DRM type, or null when the platform's store is of another type. */
    public static CryptoStore JSONException(NoConnectionError type) {
        CryptoStore store = AuthFailureError();
        return store != null && store.values() == type ? store : null;
    }
}
