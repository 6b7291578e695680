package com.netflix.mediaclient.service.configuration;

import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Reads the SSO token another of the maker's apps shared: the newest blob that carries a token and
 * was not written by this app.
 */
public final class ParseError {
    /** Told the blob read, or null when no other app shared a token. */
    public interface AuthFailureError {
        void values(NgpStoreApi.NgpSsoStoreBlob blob);
    }

    private ParseError() {
    }

    public static void valueOf(String ownPackage, NgpStoreApi storeApi, AuthFailureError callback) {
        storeApi.readSsoStore(new NgpStoreApi.values<NgpStoreApi.NgpSsoStoreBlob>() {
            @Override
            public void onNgpStoreReadDone(NgpStoreApi.NgpSsoStoreBlob blob) {
                callback.values(blob);
            }

            @Override
            public boolean isResponseValid(NgpStoreApi.NgpSsoStoreBlob blob) {
                return blob != null && StringUtils.isNotBlank(blob.ssoToken) && !ownPackage.equals(blob.writer);
            }
        });
    }
}
