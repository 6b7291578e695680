package com.netflix.nfgsdk.internal.storage;

import com.netflix.mediaclient.service.AgentRegistry;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.cp.NgpStoreManager;

import java.util.List;

/**
 * The store that the maker's apps on this device share through their "ngpstore" content providers:
 * the SSO token, the last shared logout and the device id. Writes go to every provider; a read asks
 * every provider and hands over the newest blob the caller accepts.
 */
public interface NgpStoreApi {

  static NgpStoreApi createNgpStoreApi(PlatformClientContext platformContext, AgentRegistry serviceProvider) {
    return new NgpStoreManager(platformContext, serviceProvider);
  }

  void readSsoStore(values<NgpSsoStoreBlob> callback);

  void writeSsoStore(NgpSsoStoreBlob blob);

  void readLogoutStore(values<LogoutStoreBlob> callback);

  void writeLogoutStore(LogoutStoreBlob blob);

  void readDeviceIdStore(values<NgpDeviceIdStoreBlob> callback);

  void writeDeviceIdStore(NgpDeviceIdStoreBlob blob);

  /** Result of a read. */
  interface values<T> {
    /** The newest blob accepted by isResponseValid, or null when no provider had one. */
    void onNgpStoreReadDone(T blob);

    boolean isResponseValid(T blob);
  }

  /** Receives every blob a reader found, one per provider that answered. */
  interface Store {
    void onStoreRead(List<Object> blobs);
  }

  /** What every blob carries: when it was made and the package that wrote it. */
  class NgpStoreBlob {
    public long creationTimeInMs;
    public String writer;
  }

  class NgpSsoStoreBlob extends NgpStoreBlob {
    public String ssoToken;
  }

  class LogoutStoreBlob extends NgpStoreBlob {
    public long sharedSignOutTime;
  }

  class NgpDeviceIdStoreBlob extends NgpStoreBlob {
    public String deviceId;
  }
}
