package com.netflix.mediaclient.service.user.b;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.TimeoutError;
import com.netflix.mediaclient.service.user.logI;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.msl.f.NoConnectionError;
import com.netflix.nfgsdk.internal.graphql.data.d.Request;

/**
 * Recovers the last known user by refreshing its credentials.
 */
final class UserRecoveryTask extends JSONException {
  /**
   * User id to recover.
   */
  String userId;

  /**
   * Constructor.
   * @param nextLink task handed to the base class.
   * @param userId for which recovery task is executed.
   */
  UserRecoveryTask(com.netflix.mediaclient.service.JSONException nextLink, String userId) {
    super(nextLink);
    this.userId = userId;
  }

  @Override
  protected final void AuthFailureError() {
    final RenewUserAuthenticationData profile = valueOf().Request$ResourceLocationType();
    // Recovery is attempted only when a stored profile exists and its userId field matches userId.
    // Otherwise control falls through to the same two calls that end a failed refresh.
    if (profile != null && userId.equals(profile.userId)) {
      // Only the class name of this object is logged, in both the success and failure messages.
      final NoConnectionError error = new
          NoConnectionError(profile.masterToken, profile.userIdToken);
      final com.netflix.mediaclient.service.user.c.NoConnectionError.valueOf logInCallback = new
          com.netflix.mediaclient.service.user.c.NoConnectionError.valueOf() {
            @Override
            public void NetworkError(Request request, Status status) {
              if (status.isSuccess()) {
                com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent_init_LastKnownUserIsNoyValid",
                    "User recovery success using " + error.getClass().getSimpleName());
                UserRecoveryTask.this.NetworkError().Request$ResourceLocationType().valueOf()
                                            .JSONException(profile.userId);
                final logI uka =
                    UserRecoveryTask.this.NetworkError().Request$ResourceLocationType();
                // The restoreProfile call is made only when ParseError() returns non-null. A null
                // result skips it silently.
                if (uka.ParseError() != null) {
                  uka.AuthFailureError(
                      userId,
                      TimeoutError.restoreProfile);
                }
                UserRecoveryTask.this.NetworkError().VolleyError().JSONException();
                values();
              } else {
                com.netflix.mediaclient.e.VolleyErrors.warn("nf_userAgent_init_LastKnownUserIsNoyValid",
                    "Failed to refresh credentials using %s!", error.getClass().getSimpleName());
                // A failed refresh ends exactly as if no matching profile had been found, at the
                // two calls at the end of this method.
                UserRecoveryTask.this.NetworkError().getLogTag();
                valueOf_3.NetworkError(com.netflix.mediaclient.android.app.Statuses.OK);
              }
            }
          };
      NetworkError().NoConnectionError();
      MSLUserCredentialRegistry userCredentialRegistry = com.netflix.mediaclient.service.user.JSONException.
          NetworkError(profile.userId, error,
              NetworkError().Request$ResourceLocationType().valueOf());
      final com.netflix.mediaclient.service.msl.d.values<Request> jsb =
          new com.netflix.mediaclient.service.user.c.NoConnectionError(logInCallback);
      // The registry must be attached before the request is handed off at the next line.
      jsb.JSONException(userCredentialRegistry);
      valueOf().JSONException(jsb);
      // Returning here keeps the fallback calls below from running while the refresh callback is
      // still pending.
      return;
    }
    NetworkError().getLogTag();
    valueOf_3.NetworkError(com.netflix.mediaclient.android.app.Statuses.OK);
  }
}
