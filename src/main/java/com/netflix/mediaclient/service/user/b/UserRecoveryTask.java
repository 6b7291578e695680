package com.netflix.mediaclient.service.user.b;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.ProfileSetReason;
import com.netflix.mediaclient.service.user.UserAgentStore;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.msl.f.UserIdTokenAuthenticationData;
import com.netflix.nfgsdk.internal.graphql.data.d.Request;

/**
 * Recovers the last known user by refreshing its credentials.
 */
final class UserRecoveryTask extends UserCommand {
  /**
   * User id to recover.
   */
  String userId;

  /**
   * Constructor.
   * @param nextLink task handed to the base class.
   * @param userId for which recovery task is executed.
   */
  UserRecoveryTask(com.netflix.mediaclient.service.AgentRegistry nextLink, String userId) {
    super(nextLink);
    this.userId = userId;
  }

  @Override
  protected final void execute() {
    final RenewUserAuthenticationData profile = getMslAgent().Request$ResourceLocationType();
    // Recovery is attempted only when a stored profile exists and its userId field matches userId.
    // Otherwise control falls through to the same two calls that end a failed refresh.
    if (profile != null && userId.equals(profile.userId)) {
      // Only the class name of this object is logged, in both the success and failure messages.
      final UserIdTokenAuthenticationData error = new
          UserIdTokenAuthenticationData(profile.masterToken, profile.userIdToken);
      final com.netflix.mediaclient.service.user.c.AccountDataRequest.valueOf logInCallback = new
          com.netflix.mediaclient.service.user.c.AccountDataRequest.valueOf() {
            @Override
            public void NetworkError(Request request, Status status) {
              if (status.isSuccess()) {
                com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent_init_LastKnownUserIsNoyValid",
                    "User recovery success using " + error.getClass().getSimpleName());
                UserRecoveryTask.this.getUserAgent().Request$ResourceLocationType().getActiveProfile()
                                            .JSONException(profile.userId);
                final UserAgentStore uka =
                    UserRecoveryTask.this.getUserAgent().Request$ResourceLocationType();
                // The restoreProfile call is made only when getProfiles() returns non-null. A null
                // result skips it silently.
                if (uka.getProfiles() != null) {
                  uka.setCurrentProfile(
                      userId,
                      ProfileSetReason.restoreProfile);
                }
                UserRecoveryTask.this.getUserAgent().getStateDump().dump();
                fetchProfiles();
              } else {
                com.netflix.mediaclient.e.VolleyErrors.warn("nf_userAgent_init_LastKnownUserIsNoyValid",
                    "Failed to refresh credentials using %s!", error.getClass().getSimpleName());
                // A failed refresh ends exactly as if no matching profile had been found, at the
                // two calls at the end of this method.
                UserRecoveryTask.this.getUserAgent().getLogTag();
                listener.onResult(com.netflix.mediaclient.android.app.Statuses.OK);
              }
            }
          };
      getUserAgent().NoConnectionError();
      MSLUserCredentialRegistry userCredentialRegistry = com.netflix.mediaclient.service.user.JSONException.
          NetworkError(profile.userId, error,
              getUserAgent().Request$ResourceLocationType().getActiveProfile());
      final com.netflix.mediaclient.service.msl.d.MslUserRequest<Request> jsb =
          new com.netflix.mediaclient.service.user.c.AccountDataRequest(logInCallback);
      // The registry must be attached before the request is handed off at the next line.
      jsb.JSONException(userCredentialRegistry);
      getMslAgent().JSONException(jsb);
      // Returning here keeps the fallback calls below from running while the refresh callback is
      // still pending.
      return;
    }
    getUserAgent().getLogTag();
    listener.onResult(com.netflix.mediaclient.android.app.Statuses.OK);
  }
}
