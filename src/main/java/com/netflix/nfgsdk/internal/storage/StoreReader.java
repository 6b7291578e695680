package com.netflix.nfgsdk.internal.storage;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one store from every provider: the mirror of StoreWriter. A provider that fails or has no
 * value is skipped.
 */
public abstract class StoreReader extends StoreBase {
  private final NgpStoreApi.Store store;

  public StoreReader(StoreManager manager, NgpStoreApi.Store store) {
    super(manager);
    this.store = store;
  }

  public final void read() {
    executor.execute(() -> readAll());
  }

  private void readAll() {
    String storeName = getStoreName();
    List<Object> blobs = new ArrayList<>();
    for (Uri uri : getProviderUris()) {
      try (Cursor cursor = getContext().getContentResolver().query(uri, new String[] {storeName}, null, null, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          String blob = cursor.getString(0);
          if (blob != null) {
            blobs.add(deserialize(blob));
          }
        }
      } catch (Exception e) {
        // Failures for a single provider are ignored
      }
    }
    store.onStoreRead(blobs);
  }

  protected abstract Object deserialize(String blob);
  protected abstract String getStoreName();
}
