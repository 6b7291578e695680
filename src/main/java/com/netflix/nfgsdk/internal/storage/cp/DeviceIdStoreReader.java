/*
 * Reads the device-id store: it names the store "ngpdeviceidstore" and turns a stored string back
 * into an NgpDeviceIdStoreBlob with fromJson on the object that platformContext.AuthFailureError()
 * returns.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;
import com.netflix.nfgsdk.internal.storage.StoreReader;

final class DeviceIdStoreReader extends StoreReader {

  public DeviceIdStoreReader(StoreManager manager, NgpStoreApi.Store store) {
    super(manager, store);
  }

  @Override
  public final String getStoreName() {
    // Must match the name DeviceIdStoreWriter writes under.
    return "ngpdeviceidstore";
  }

  @Override
  public final Object deserialize(String deviceIdBlob) {
    return platformContext.AuthFailureError().fromJson(deviceIdBlob, NgpStoreApi.NgpDeviceIdStoreBlob.class);
  }
}
