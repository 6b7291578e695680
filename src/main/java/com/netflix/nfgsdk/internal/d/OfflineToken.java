/*
 * Keeps an offline token string and its expiry time, and stores the string as the preference
 * "pref_ngp_offlinetoken". save stores the string and gets its expiry through a reflective static
 * valueOf(String) call. restore reloads the token only while no expiry is held. clear resets both
 * fields and removes the preference.
 */
package com.netflix.nfgsdk.internal.d;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.e.VolleyErrors;

class OfflineToken {
  /**
   * -1 means no token is loaded; restore uses this to decide whether to read the preference.
   */
  public long expiryTimeMs = -1;
  public String token = "";

  OfflineToken() {}

  public boolean isValid() {
    long currentTimeMs = System.currentTimeMillis();
    // A non-positive expiry counts as valid, so -1 after clear passes; with expiry 1000 and
    // current time 2000 the token has expired, and equal times still count as valid.
    if (expiryTimeMs > 0 && currentTimeMs > expiryTimeMs) {
      VolleyErrors.info(
          "nf_gameSession",
          "isValid offline token expired offlineTokenExpiryTimeMs=%d, currentTime=%d",
          expiryTimeMs,
          currentTimeMs);
      return false;
    } else {
      VolleyErrors.info("nf_gameSession", "isValid yes");
      return true;
    }
  }

  public void clear(Context context) {
    token = "";
    expiryTimeMs = -1;
    com.netflix.mediaclient.util.RenewUserAuthenticationData.putString(context, "pref_ngp_offlinetoken", null);
  }

  public void restore(Context context) {
    try {
      // Only loads while nothing is held, so restoring after a save keeps the saved values.
      if (expiryTimeMs == -1) {
        String storedOfflineToken =
            com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "pref_ngp_offlinetoken", null);
        if (storedOfflineToken != null) {
          long parsedExpiryTimeMs;
          // The expiry time is read from the token through a class resolved at runtime.
          try {
            Object[] args = {storedOfflineToken};
            long elapsedRealtime = SystemClock.elapsedRealtime();
            parsedExpiryTimeMs = (Long) ((Class<?>) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError(
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 228,
                43 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 42908)))
                .getDeclaredMethod("valueOf", String.class)
                .invoke(null, args);
          } catch (Throwable e) {
            // Method.invoke wraps the target's exception, so the cause is rethrown to surface the
            // original; an exception without a cause is rethrown unchanged.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          // Both fields change only after a successful parse, so a failure leaves the old values
          // in place.
          expiryTimeMs = parsedExpiryTimeMs;
          token = storedOfflineToken;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void save(Context context, String offlineToken) {
    try {
      // A null token is ignored and changes nothing.
      if (offlineToken != null) {
        // The string is stored before the parse, so a parse failure leaves the new token stored
        // while the fields keep their old values.
        com.netflix.mediaclient.util.RenewUserAuthenticationData.putString(context, "pref_ngp_offlinetoken", offlineToken);
        long parsedExpiryTimeMs;
        // The expiry time is read from the token through a class resolved at runtime.
        try {
          Object[] args = {offlineToken};
          float scrollFriction = ViewConfiguration.getScrollFriction();
          parsedExpiryTimeMs = (Long) ((Class<?>) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError(
              230 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
              43 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
              (char) (-16734308 - Color.rgb(0, 0, 0))))
              .getMethod("valueOf", String.class)
              .invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        expiryTimeMs = parsedExpiryTimeMs;
        token = offlineToken;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
