/*
 * Validates a profile switch and, only when every check passes, calls profileSwitcher.onRequest()
 * and hands the profile to valueOf_3.switchProfile. Checks run in order: a profile found for the
 * id, a non-null id, gamer profile and logging ids present, values_3.valueOf true for the id, a
 * non-blank value from the active profile, then the PIN. Every outcome, success or failure, goes
 * through finish, which gives the status and callback to EventSender.AuthFailureError and posts
 * onCurrentProfileUpdated to the listeners.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.StringUtils;

/**
 * Task for selecting profile.
 */
final class SelectProfileTask extends UserTask implements ProfileSelection {
  private final com.netflix.mediaclient.service.e.RetryAgent profileSwitcher;

  SelectProfileTask(Handler ui, UserAgentImpl stateMachine,
      com.netflix.mediaclient.service.msl.MslAgent serviceHelper, com.netflix.mediaclient.service.e.RetryAgent profileSwitcher) {
    super(ui, stateMachine, serviceHelper);
    this.profileSwitcher = profileSwitcher;
  }

  @Override
  public final void NetworkError(String profileId, String pin, UserAgentCallback callback) {
    UserProfile selectedProfile = valueOf_3.getProfile(profileId);
    if (null == selectedProfile) {
      finish(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_UNKNOWN_ID, callback);
      return;
    }
    if (null == profileId) {
      finish(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_UNKNOWN_ID, callback);
      return;
    }
    if (null == selectedProfile.getGamerProfileId() ||
            null == selectedProfile.getLoggingId()) {
      finish(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_OFFLINE_IDS_MISSING, callback);
      return;
    }

    if (!values_3.valueOf(profileId)) {
      finish(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_OFFLINE_USERID_TOKEN_MISSING, callback);
      return;
    }

    if (StringUtils.isBlank(valueOf_3.getActiveProfile().valueOf())) {
      finish(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_UNKNOWN_ID, callback);
      return;
    }

    // validate the pin
    boolean validatedPin = true;
    // Only pin-locked profiles check the pin argument; when valueOf_3.getPin gives null the switch
    // fails for any input, and a stored "1234" accepts only "1234".
    if (selectedProfile.isProfilePinLocked()) {
      String lockedProfilePin = valueOf_3.getPin(selectedProfile);
      validatedPin = lockedProfilePin != null && lockedProfilePin.equals(pin);
    }
    if (!validatedPin) {
      finish(com.netflix.mediaclient.android.app.Statuses.PROFILE_ACCESS_PIN_INCORRECT, callback);
      return;
    }

    profileSwitcher.onRequest();
    valueOf_3.switchProfile(profileId, selectedProfile);
    finish(com.netflix.mediaclient.android.app.Statuses.OK, callback);
  }
  /**
   * Listeners receive !status.isError() as the success flag, so failed checks report false.
   */
  private void finish(Status status, UserAgentCallback callback) {
    EventSender.AuthFailureError(NetworkError, status, valueOf_3.getCurrentProfile(), callback);
    PinCache.notifyCurrentProfileUpdated(NetworkError, JSONException.TimeoutError(), status);
  }
}
