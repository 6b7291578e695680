/*
 * Base for store readers and writers: it copies the platform context and executor from a
 * StoreManager when built, so every subclass runs its work on the manager's one thread pool, and
 * it sends provider lookups back to that manager.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.net.Uri;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class StoreBase {
  protected final PlatformClientContext platformContext;
  protected final ExecutorService executor;
  private final StoreManager manager;

  public StoreBase(StoreManager manager) {
    this.platformContext = manager.platformContext;
    this.executor = manager.executor;

    this.manager = manager;
  }

  protected final Context getContext() {
    return platformContext.NetworkError();
  }

  protected final List<Uri> getProviderUris() {
    // The manager repeats its package query on each call, and nothing is cached here.
    return manager.getProviderUris();
  }
}
