/*
 * Pushes one serialized value in the background to every store provider found. Subclasses supply
 * the store name, which is used as the column key, and the serialization.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.ContentValues;
import android.net.Uri;

public abstract class StoreWriter<T> extends StoreBase {
  private T value;

  public StoreWriter(StoreManager manager, T value) {
    super(manager);
    this.value = value;
  }

  /**
   * Returns at once, and provider lookup, serialization and all updates run on the shared
   * executor.
   */
  public final void write() {
    executor.execute(() -> writeAll());
  }

  private void writeAll() {
    String storeName = getStoreName();
    String blob = serialize(value);
    // Each provider gets its own task, so one slow or failing provider does not hold up the rest.
    // For example, two URIs make three tasks in all.
    for (Uri uri : getProviderUris()) {
      executor.execute(() -> writeToUri(uri, storeName, blob));
    }
  }

  private void writeToUri(Uri uri, String storeName, String blob) {
    ContentValues values = new ContentValues();
    values.put(storeName, blob);
    try {
      getContext().getContentResolver().update(uri, values, null, null);
    } catch (Exception e) {
      // Failures for a single provider are ignored
    }
  }

  protected abstract String serialize(T data);
  protected abstract String getStoreName();
}
