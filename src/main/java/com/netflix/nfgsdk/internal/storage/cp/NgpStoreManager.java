/*
 * Each read builds a fresh reader whose Store callback passes every provider's blobs to
 * deliverNewest; each write builds a fresh writer. StoreReader runs its query on the executor, so
 * the read callback runs there and not on the caller's thread.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.mediaclient.service.AgentRegistry;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

import java.util.List;

/**
 * The shared store over the content providers: each call runs the reader or writer of its store.
 */
public final class NgpStoreManager extends StoreManager {

  public NgpStoreManager(PlatformClientContext platformContext, AgentRegistry serviceProvider) {
    super(platformContext, serviceProvider);
  }

  @Override
  public void readSsoStore(NgpStoreApi.values<NgpSsoStoreBlob> callback) {
    new SsoStoreReader(this, blobs -> deliverNewest(blobs, callback)).read();
  }

  @Override
  public void writeSsoStore(NgpSsoStoreBlob blob) {
    new SsoStoreWriter(this, blob).write();
  }

  @Override
  public void readLogoutStore(NgpStoreApi.values<LogoutStoreBlob> callback) {
    new LogoutStoreReader(this, blobs -> deliverNewest(blobs, callback)).read();
  }

  @Override
  public void writeLogoutStore(LogoutStoreBlob blob) {
    new LogoutStoreWriter(this, blob).write();
  }

  @Override
  public void readDeviceIdStore(NgpStoreApi.values<NgpDeviceIdStoreBlob> callback) {
    new DeviceIdStoreReader(this, blobs -> deliverNewest(blobs, callback)).read();
  }

  @Override
  public void writeDeviceIdStore(NgpDeviceIdStoreBlob blob) {
    new DeviceIdStoreWriter(this, blob).write();
  }

  /** Hands over the most recently created blob among those the callback accepts, or null. */
  @SuppressWarnings("unchecked")
  private static <T extends NgpStoreBlob> void deliverNewest(List<Object> blobs, NgpStoreApi.values<T> callback) {
    T newest = null;
    for (Object blob : blobs) {
      T candidate = (T) blob;
      // A blob the callback rejects is skipped even when it is the newest, and the strict
      // greater-than keeps the earlier blob on a tie. With valid times 100 and 200 and a rejected
      // 300, the blob from 200 is delivered.
      if (callback.isResponseValid(candidate) && (newest == null || candidate.creationTimeInMs > newest.creationTimeInMs)) {
        newest = candidate;
      }
    }
    // Runs even for an empty list, handing over null.
    callback.onNgpStoreReadDone(newest);
  }
}
