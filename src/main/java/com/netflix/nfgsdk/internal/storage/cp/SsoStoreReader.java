/*
 * Reads the store named "ngpssostore" and rebuilds an NgpSsoStoreBlob from the stored string with
 * fromJson on platformContext.AuthFailureError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;
import com.netflix.nfgsdk.internal.storage.StoreReader;

final class SsoStoreReader extends StoreReader {

  public SsoStoreReader(StoreManager manager, NgpStoreApi.Store store) {
    super(manager, store);
  }

  @Override
  public final String getStoreName() {
    // Must equal the key SsoStoreWriter writes under.
    return "ngpssostore";
  }

  @Override
  public final Object deserialize(String ssoStoreBlob) {
    return platformContext.AuthFailureError().fromJson(ssoStoreBlob, NgpStoreApi.NgpSsoStoreBlob.class);
  }
}
