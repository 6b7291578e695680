/*
 * Writes an NgpDeviceIdStoreBlob to every store provider under the key "ngpdeviceidstore", turning
 * it into a string with toJson from platformContext.AuthFailureError().
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;
import com.netflix.nfgsdk.internal.storage.StoreWriter;

final class DeviceIdStoreWriter extends StoreWriter<NgpStoreApi.NgpDeviceIdStoreBlob> {

  public DeviceIdStoreWriter(StoreManager manager, NgpStoreApi.NgpDeviceIdStoreBlob data) {
    super(manager, data);
  }

  @Override
  public final String getStoreName() {
    // DeviceIdStoreReader reads this same key, so changing only one of them splits the two.
    return "ngpdeviceidstore";
  }

  @Override
  public final String serialize(NgpStoreApi.NgpDeviceIdStoreBlob data) {
    return platformContext.AuthFailureError().toJson(data);
  }
}
