/*
 * Writes an NgpSsoStoreBlob to every store provider under the key "ngpssostore", turning it into a
 * string with toJson from platformContext.AuthFailureError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;
import com.netflix.nfgsdk.internal.storage.StoreWriter;

final class SsoStoreWriter extends StoreWriter<NgpStoreApi.NgpSsoStoreBlob> {

  public SsoStoreWriter(StoreManager manager, NgpStoreApi.NgpSsoStoreBlob data) {
    super(manager, data);
  }

  @Override
  public final String getStoreName() {
    // SsoStoreReader reads back from this same key.
    return "ngpssostore";
  }

  @Override
  public final String serialize(NgpStoreApi.NgpSsoStoreBlob data) {
    return platformContext.AuthFailureError().toJson(data);
  }
}
