/*
 * Reads the store named "logoutstore" and rebuilds a LogoutStoreBlob from the stored string with
 * fromJson on platformContext.AuthFailureError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;
import com.netflix.nfgsdk.internal.storage.StoreReader;

final class LogoutStoreReader extends StoreReader {

  public LogoutStoreReader(StoreManager manager, NgpStoreApi.Store store) {
    super(manager, store);
  }

  @Override
  public final String getStoreName() {
    return "logoutstore";
  }

  @Override
  public final Object deserialize(String logoutStoreBlob) {
    // The parsed blob comes back typed as Object, so callers must cast it.
    return platformContext.AuthFailureError().fromJson(logoutStoreBlob, NgpStoreApi.LogoutStoreBlob.class);
  }
}
