package com.netflix.mediaclient.service.configuration;

import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * Reads the SSO token another of the maker's apps shared: the newest blob that carries a token and
 * was not written by this app.
 */
public final class SharedSsoTokenReader {
    /** Told the blob read, or null when no other app shared a token. */
    public interface Callback {
        void onRead(NgpStoreApi.NgpSsoStoreBlob blob);
    }

    private SharedSsoTokenReader() {
    }

    public static void read(String ownPackage, NgpStoreApi storeApi, Callback callback) {
        storeApi.readSsoStore(new NgpStoreApi.values<NgpStoreApi.NgpSsoStoreBlob>() {
            @Override
            public void onNgpStoreReadDone(NgpStoreApi.NgpSsoStoreBlob blob) {
                callback.onRead(blob);
            }

            @Override
            public boolean isResponseValid(NgpStoreApi.NgpSsoStoreBlob blob) {
                return blob != null && StringUtils.isNotBlank(blob.ssoToken) && !ownPackage.equals(blob.writer);
            }
        });
    }
}
