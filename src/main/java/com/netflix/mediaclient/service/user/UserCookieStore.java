/*
 * Keeps user credentials in a map keyed by user id, backed by a JSON array stored under "cookies"
 * in the StorageHolder storage that the constructor initialises. loadCookies adds entries from
 * that array, saveCookies writes an array of the same shape under the same key, and getCookies
 * reads one entry; these three are synchronized on the instance.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class UserCookieStore implements com.netflix.mediaclient.servicemgr.CookieHolder {
  private Map<String, com.netflix.mediaclient.util.AuthorizationCredentials> userCookies = new HashMap<>();

  UserCookieStore(Context context, com.netflix.mediaclient.service.configuration.esn.values keyProvider) throws org.json.JSONException {
    com.netflix.mediaclient.b.StorageHolder.INSTANCE.init(context, keyProvider);
  }

  public final synchronized void loadCookies() {
    String userCookieData = readStoredValue("cookies");
    // Returns without loading when the JSONException.AuthFailureError check accepts the stored
    // string; readStoredValue gives null when storage throws.
    if (com.netflix.msl.client.i.JSONException.AuthFailureError(userCookieData)) {
      return;
    }

    try {
      org.json.JSONArray cookieSet = new org.json.JSONArray(userCookieData);
      cookieSet.length();
      for (int i = 0; i < cookieSet.length(); i++) {
        // Elements that are not JSON objects are skipped.
        org.json.JSONObject cookie = cookieSet.optJSONObject(i);
        if (cookie == null) {
          continue;
        }
        // optString gives "" for a missing key; an entry is kept only if none of its three values
        // trips the check below.
        String guid = cookie.optString("userId");
        String netflixId = cookie.optString("netflixID");
        String secureNetflixId = cookie.optString("secureNetflixID");
        if (com.netflix.msl.client.i.JSONException.AuthFailureError(guid)
              || com.netflix.msl.client.i.JSONException.AuthFailureError(netflixId)
              || com.netflix.msl.client.i.JSONException.AuthFailureError(secureNetflixId)) {
          continue;
        }
        // A repeated userId overwrites the earlier entry, and loading never removes entries
        // already in the map.
        userCookies.put(guid, new com.netflix.mediaclient.util.AuthorizationCredentials(guid, netflixId, secureNetflixId));
      }
    } catch (Throwable ignored) {} // malformed cookie data is ignored
  }

  public final synchronized void saveCookies() throws org.json.JSONException {
    userCookies.clear();
    synchronized (userCookies) {
      org.json.JSONArray cookieSet = new org.json.JSONArray();
      for (String guid : userCookies.keySet()) {
        // The object is added before it is filled; the array holds that same object, so the later
        // puts still appear in the output.
        org.json.JSONObject cookie = new org.json.JSONObject();
        cookieSet.put(cookie);
        cookie.put("userId", guid);
        com.netflix.mediaclient.util.AuthorizationCredentials cookies = userCookies.get(guid);
        if (cookies != null) {
          cookie.put("netflixID", cookies.netflixId);
          cookie.put("secureNetflixID", cookies.secureNetflixId);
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
  public final synchronized com.netflix.mediaclient.util.AuthorizationCredentials getCookies(String userGuid) {
    // Unknown user GUIDs give null.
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
