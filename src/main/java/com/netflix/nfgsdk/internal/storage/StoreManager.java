/*
 * Owns the thread pool that store readers and writers share, and finds the content-provider URIs
 * they target. getProviderUris asks the package manager for providers that answer the discovery
 * action. It keeps those whose package signature matches this app's, drops any package named in
 * the configuration's exclude list, and maps each package left to a fixed ngpstore path.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class StoreManager implements NgpStoreApi {

  protected final PlatformClientContext platformContext;
  private final com.netflix.mediaclient.service.AgentRegistry serviceProvider;

  protected final ExecutorService executor;
  /**
   * Threads kept in the pool are the processor count held between 2 and 32: 1 CPU gives 2, 8 give
   * 8, and 64 give 32.
   */
  private static final int CORE_POOL_SIZE = Math.max(Math.min(Runtime.getRuntime().availableProcessors(), 32), 2);
  /**
   * Four times the core size, capped at 32: a core of 2 gives 8, 4 gives 16, and 8 or more gives
   * 32.
   */
  private static final int MAX_POOL_SIZE = Math.min(CORE_POOL_SIZE << 2, 32);
  /**
   * The queue is unbounded, so submitted tasks wait here instead of being rejected for lack of
   * room.
   */
  private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

  public StoreManager(PlatformClientContext platformContext, com.netflix.mediaclient.service.AgentRegistry serviceProvider) {
    this.platformContext = platformContext;
    this.serviceProvider = serviceProvider;

    // Threads above the core count end after 60 seconds without work.
    executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, workQueue);
  }

  protected final List<Uri> getProviderUris() {
    // Looked up on every call, so each lookup reads the exclude list afresh.
    ConfigurationAgent configurationAgent = serviceProvider.NetworkError(ConfigurationAgent.class);
    Context context = platformContext.NetworkError();

    // Query all packages that have the "com.netflix.android.action.ngpdiscover" intent filter and
    // are signed with the same certificate as this app
    List<String> packages = new ArrayList<>();
    Intent intent = new Intent();
    intent.setAction("com.netflix.android.action.ngpdiscover");
    List <ResolveInfo> providerInfos = context.getPackageManager().queryIntentContentProviders(intent, 0);
    for (ResolveInfo rInfo : providerInfos) {
      // The null checks skip entries that have no provider info or package name. checkSignatures
      // compares this app's package with the provider's, and any result other than SIGNATURE_MATCH
      // drops the entry.
      if (rInfo != null && rInfo.providerInfo != null && rInfo.providerInfo.packageName != null
          && context.getPackageManager().checkSignatures(context.getPackageName(), rInfo.providerInfo.packageName)
              == PackageManager.SIGNATURE_MATCH) {
        packages.add(rInfo.providerInfo.packageName);
      }
    }

    // Get all packages that are in the exclude list and remove them from the list
    Collection<String> excludedPackages = configurationAgent.getExcludedPackages();
    List<Uri> filteredPackages = new ArrayList<>();
    for (String packageName : packages) {
      if (!excludedPackages.contains(packageName)) {
        Uri authorityUri = Uri.parse("content://" + packageName + "/ngp/ngpstore");
        filteredPackages.add(authorityUri);
      }
    }

    // The list is empty when no provider qualifies, and callers get a read-only view.
    return Collections.unmodifiableList(filteredPackages);
  }
}
