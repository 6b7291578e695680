/*
 * Keeps a map from profile GUID to PIN that the Context constructor fills from the JSON object
 * stored under "pin_cache", and rewrites that whole object on each savePin so storage mirrors the
 * map. It also has static helpers that post listener callbacks to a given Handler, so each
 * listener in the set is called on that Handler's thread, and the set is iterated as it is when
 * the posted task runs rather than when it was posted.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class PinCache {
  private Context context;
  private Map<String, String> pins;

  static void notifyLogout(final Handler ui, final Set<UserStatusListener> listeners, final UserAgent.LogoutReason reason) {
    ui.post(() -> {
       for (UserStatusListener listener : listeners)
            listener.onLogout(reason);
    });
  }
  static void notifyUserStateChanged(final Handler ui, final Set<UserStatusListener> listeners) {
    ui.post(() -> {
       for (UserStatusListener listener : listeners)
            listener.onUserStateChanged();
    });
  }

  static void notifyCurrentProfileUpdated(final Handler ui, final Set<UserStatusListener> listeners, final Status status) {
    ui.post(() -> {
            for (UserStatusListener listener : listeners) {
              listener.onCurrentProfileUpdated(!status.isError());
            }
    });
  }

  /**
   * Leaves pins and context null, so only instances built with a Context can store or look up
   * PINs.
   */
  PinCache() {}

  PinCache(Context context) {
    pins = new HashMap<>();
    this.context = context;
    loadPins();
  }

  /**
   * A second PIN for the same GUID replaces the first; with {"a":"1234"} stored,
   * savePin("b","5678") writes {"a":"1234","b":"5678"}.
   */
  final void savePin(String profileGuid, String pin) {
    pins.put(profileGuid, pin);
    JSONObject cachedPins = new JSONObject();
    synchronized (pins) {
      try {
        for (String guid : pins.keySet()) {
          cachedPins.put(guid, pins.get(guid));
        }
      } catch (org.json.JSONException ignored) {}
    }

    com.netflix.mediaclient.util.RenewUserAuthenticationData.putString(context, "pin_cache", cachedPins.toString());
  }

  final String getPin(String profileGuid) {
    return pins.get(profileGuid);
  }

  private void loadPins() {
    String pinData = com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "pin_cache", null);
    if (StringUtils.isBlank(pinData)) {
      return;
    }

    // Any parse failure is swallowed, and entries copied before it stay in the map.
    try {
      JSONObject cachedPins = new JSONObject(pinData);
      JSONArray names = cachedPins.names();
      if (names != null && names.length() > 0) {
        for (int i = 0; i < names.length(); i++) {
          String name = names.getString(i);
          pins.put(name, cachedPins.getString(name));
        }
      }
    } catch (Throwable ignored) {} // malformed pin data is ignored
  }
}
