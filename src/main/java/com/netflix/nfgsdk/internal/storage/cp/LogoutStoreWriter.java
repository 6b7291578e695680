/*
 * Turns a LogoutStoreBlob into the string that StoreWriter stores under the logoutstore name;
 * NgpStoreManager creates one for each writeLogoutStore call.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;
import com.netflix.nfgsdk.internal.storage.StoreWriter;

final class LogoutStoreWriter extends StoreWriter<NgpStoreApi.LogoutStoreBlob> {

  public LogoutStoreWriter(StoreManager manager, NgpStoreApi.LogoutStoreBlob data) {
    super(manager, data);
  }

  @Override
  public final String getStoreName() {
    // Readers query each provider with getStoreName() as the only column, so a reader of this
    // store must use this same name.
    return "logoutstore";
  }

  @Override
  public final String serialize(NgpStoreApi.LogoutStoreBlob data) {
    return platformContext.AuthFailureError().toJson(data);
  }
}
