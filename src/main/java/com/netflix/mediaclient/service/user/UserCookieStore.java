package com.netflix.mediaclient.service.user;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class UserCookieStore implements com.netflix.mediaclient.servicemgr.values {
  private Map<String, com.netflix.mediaclient.util.JSONException> userCookies = new HashMap<>();

  UserCookieStore(Context context, com.netflix.mediaclient.service.configuration.esn.values keyProvider) throws org.json.JSONException {
    com.netflix.mediaclient.b.StorageHolder.INSTANCE.init(context, keyProvider);
  }

  public final synchronized void loadCookies() {
    String userCookieData = readStoredValue("cookies");
    if (com.netflix.msl.client.i.JSONException.AuthFailureError(userCookieData)) {
      return;
    }

    try {
      com.netflix.android.org.json.valueOf cookieSet = new com.netflix.android.org.json.valueOf(userCookieData);
      cookieSet.NetworkError();
      for (int i = 0; i < cookieSet.NetworkError(); i++) {
        com.netflix.android.org.json.AuthFailureError cookie = cookieSet.JSONException(i);
        if (cookie == null) {
          continue;
        }
        String guid = cookie.JSONException("userId");
        String netflixId = cookie.JSONException("netflixID");
        String secureNetflixId = cookie.JSONException("secureNetflixID");
        if (com.netflix.msl.client.i.JSONException.AuthFailureError(guid)
              || com.netflix.msl.client.i.JSONException.AuthFailureError(netflixId)
              || com.netflix.msl.client.i.JSONException.AuthFailureError(secureNetflixId)) {
          continue;
        }
        userCookies.put(guid, new com.netflix.mediaclient.util.JSONException(guid, netflixId, secureNetflixId));
      }
    } catch (Throwable ignored) {} // malformed cookie data is ignored
  }

  public final synchronized void saveCookies() {
    userCookies.clear();
    synchronized (userCookies) {
      com.netflix.android.org.json.valueOf cookieSet = new com.netflix.android.org.json.valueOf();
      for (String guid : userCookies.keySet()) {
        com.netflix.android.org.json.AuthFailureError cookie = new com.netflix.android.org.json.AuthFailureError();
        cookieSet.JSONException(cookie);
        cookie.JSONException("userId", guid);
        com.netflix.mediaclient.util.JSONException cookies = userCookies.get(guid);
        if (cookies != null) {
          cookie.JSONException("netflixID", cookies.JSONException);
          cookie.JSONException("secureNetflixID", cookies.valueOf_3);
        }
      }

      String data = cookieSet.toString();
      try {
        com.netflix.mediaclient.b.StorageHolder.INSTANCE.storage().put("cookies", data);
      } catch (Throwable ignored) {}
    }
  }

  /**
   * Returns cookies for the user GUID.
   *
   * @param userGuid user unique GUID.
   * @return cookies. Will be null if cookies are not found.
   */
  @Override
  public final com.netflix.mediaclient.util.JSONException JSONException(String userGuid) {
    synchronized (userCookies) {
      return userCookies.get(userGuid);
    }
  }

  private static String readStoredValue(String key) {
    String value = null;
    try {
      value = com.netflix.mediaclient.b.StorageHolder.INSTANCE.storage().get(key);
    } catch (Throwable ignored) {}
    return value;
  }
}
