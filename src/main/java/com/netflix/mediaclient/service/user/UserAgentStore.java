/*
 * Holds the signed-in user, the profile list, the current profile object, an ActiveProfile and a
 * PinCache, persisting them through RenewUserAuthenticationData keys and EventSender. The
 * constructor only reads the saved current profile id and the PIN cache; loadFromStorage must then
 * run to fill profiles and user and, when the MSL agent's valueOf accepts that id, restore it as
 * current. saveProfile, setProfiles and updateProfiles change the list and write it back through
 * EventSender.NetworkError, while setCurrentProfile and switchProfile resolve currentProfile by
 * GUID from that list. onLogout clears this in-memory state.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.ArrayList;
import java.util.List;

public final class UserAgentStore {
  private final Context context;
  /**
   * Read once at construction and used only by loadFromStorage; switching profiles later does not
   * change this field.
   */
  private final String currentProfileId;
  private User user;
  /**
   * Null until loaded or set and again after logout; while null, setCurrentProfile clears
   * currentProfile and getProfile returns null.
   */
  private List<UserProfile> profiles;
  private UserProfile currentProfile;
  private final ActiveProfile activeProfile;
  private final com.netflix.mediaclient.service.AgentRegistry serviceHelper;
  private final PlatformClientContext platformContext;
  /**
   * Set when setCurrentProfile matches a profile for any reason except login, and cleared only by
   * onLogout.
   */
  private boolean profileSwitched;
  private final PinCache pinCache;

  UserAgentStore(final PlatformClientContext platformContext,
                 final Handler ui,
                 final com.netflix.mediaclient.service.AgentRegistry serviceHelper) {
    this.platformContext = platformContext;
    // context is assigned first because ActiveProfile, the stored profile id lookup and PinCache
    // below all take it.
    this.context = platformContext.NetworkError();
    this.activeProfile = new ActiveProfile(context, serviceHelper);
    this.serviceHelper = serviceHelper;
    this.currentProfileId = com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "useragent_current_profile_id", null);
    this.pinCache = new PinCache(context);
  }

  /**
   * Load cached state from storage.
   */
  final void loadFromStorage() {
    // Load profile
    String profileData = com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "useragent_userprofiles_data", null);
    // A missing key leaves the current list unchanged instead of clearing it.
    if (profileData != null) {
      profiles = EventSender.valueOf(profileData);
    }
    // Load user
    String userData = com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "useragent_user_data", null);
    if (userData != null) {
      // A blank stored string yields no user; anything else is parsed by SimpleUser.
      user = !StringUtils.isBlank(userData) ? new com.netflix.mediaclient.service.webclient.model.leafs.SimpleUser(userData) : null;
    }
    // The stored id is restored only when the MslAgent registered as "msl" returns true for it;
    // restoring uses restoreProfile, which also sets profileSwitched and starts a logging session.
    if (((com.netflix.mediaclient.service.msl.MslAgent)serviceHelper.JSONException("msl")).valueOf(currentProfileId)) {
      activeProfile.JSONException(currentProfileId);
      setCurrentProfile(currentProfileId, ProfileSetReason.restoreProfile);
    }
  }

  /**
   * Save or update the user profile.
   * This stores the profile - it does not set it as the current profile
   * which is done by setCurrentProfile.
   * @param userProfile profile to be updated.
   */
  final void saveProfile(UserProfile userProfile) {
    // Record the profile
    if (profiles == null) {
      // With no list in memory, the stored list is loaded first so the save merges into it, and an
      // empty list is used when nothing usable is stored.
      String profileData = com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "useragent_userprofiles_data", null);
      if (StringUtils.isNotBlank(profileData)) {
        profiles = EventSender.valueOf(profileData);
      }
      if (profiles == null)
        profiles = new ArrayList<>();
    }
    boolean found = false;
    int curIndex = 0;
    // Matching is by GUID: with [A, B], saving B' that has B's GUID gives [A, B'], while saving a
    // new C gives [A, B, C].
    for (UserProfile profile : profiles) {
      if (StringUtils.equalsNullSafe(profile.getProfileGuid(), userProfile.getProfileGuid())) {
        found = true;
        break;
      }
      curIndex++;

    }
    if (found) {
      profiles.set(curIndex, userProfile);
    } else {
      profiles.add(userProfile);
    }
    // Persist profile data
    EventSender.NetworkError(context, profiles);
  }

  /**
   * Set the current profile. {@link #currentProfile} is set to {@code null} if there are
   * no profiles or none matches {@code profileId}.
   */
  final public void setCurrentProfile(String profileId, ProfileSetReason reason) {
    if (profiles == null) {
      currentProfile = null;
      return;
    }
    // The first profile whose GUID equals profileId wins; no match leaves currentProfile null.
    for (UserProfile userProfile : profiles) {
      if (userProfile.getProfileGuid().equals(profileId)) {
        currentProfile = userProfile;
        if (reason != ProfileSetReason.login) {
          profileSwitched = true;
          Logger.INSTANCE.startSession(new ProfileGuid(profileId));
        } else {
          Boolean.valueOf(profileSwitched);
        }
        // The matched profile's primary language is passed to the user config from VolleyErrors.
        com.netflix.mediaclient.e.VolleyErrors.getUserConfig(context).JSONException(currentProfile.getPrimaryLanguage());
        if (reason == ProfileSetReason.restoreProfile) {
          currentProfile.isProfilePinLocked();
        }
        return;
      }
    }
    currentProfile = null;
  }

  final void setUser(User userData) {
    // A null argument keeps the existing user; otherwise user.toString() is stored under the key
    // loadFromStorage reads.
    if (userData == null) {
      return;
    }
    user = userData;
    com.netflix.mediaclient.util.RenewUserAuthenticationData.putString(context, "useragent_user_data", user.toString());
  }
  final void setProfiles(List<UserProfile> userProfiles) {
    // Null is ignored; the list is replaced and persisted without re-resolving currentProfile.
    if (userProfiles == null) {
      return;
    }
    profiles = userProfiles;
    activeProfile.valueOf();
    EventSender.NetworkError(context, profiles);
  }
  /**
   * Replaces the list and makes the entry whose GUID matches the active profile the current
   * profile, filling its logging id, gamer profile id and gamer access token from the previous
   * current profile only where the new entry has null. For example, a new entry with logging id L2
   * and no token, replacing a current profile with token T1, keeps L2 and gains T1.
   */
  final public void updateProfiles(List<UserProfile> nflxProfiles, boolean checkForPinLock) {
    if (nflxProfiles == null) {
      return;
    }
    profiles = nflxProfiles;

    // Validate that the active profile still exists
    activeProfile.valueOf();
    boolean shouldSwitchProfile = true;
    for (UserProfile userProfile : nflxProfiles) {
      if (userProfile.getProfileGuid() != null && userProfile.getProfileGuid().equals(this.activeProfile.valueOf())) {
        // Only copy these secret tokens if not found on the new profile
        String currentGamerProfileId = currentProfile == null ? null : currentProfile.getGamerProfileId();
        String currentLoggingId = currentProfile == null ? null : currentProfile.getLoggingId();
        String currentgamerAccess = currentProfile == null ? null : currentProfile.getGamerAccessToken();
        if (userProfile.getLoggingId() != null) {
          userProfile.getLoggingId();
        } else {
          userProfile.setLoggingId(currentLoggingId);
        }
        if (userProfile.getGamerProfileId() != null) {
          userProfile.getGamerProfileId();
        } else {
          userProfile.setGamerProfileId(currentGamerProfileId);
        }
        if (userProfile.getGamerAccessToken() != null) {
          userProfile.getGamerAccessToken();
        } else {
          userProfile.setGamerAccessToken(currentgamerAccess);
        }
        shouldSwitchProfile = false;
        currentProfile = userProfile;
        break;
      }
    }
    // No entry matched: the active profile is reset with the user's GUID and resolved again, so
    // user must be set here, then the profile gate is shown.
    if (shouldSwitchProfile) {
     // the current profile is no longer in the list
     user.getUserGuid();
     this.activeProfile.JSONException(user.getUserGuid());
     this.activeProfile.valueOf();
     setCurrentProfile(this.activeProfile.valueOf(), ProfileSetReason.currentProfileDeleted);

     // Show profile gate to force user pick a profile.
     platformContext.values().showProfileGate(ProfileGateReason.currentProfileDeletedElsewhere);
    }

    EventSender.NetworkError(context, profiles);

    // The pin-lock gate is shown only when the caller asks for it and the current profile is
    // pin-locked or EventSender.valueOf accepts it.
    if (checkForPinLock && currentProfile != null && (currentProfile.isProfilePinLocked() || EventSender.valueOf(currentProfile))) {
      platformContext.values().showProfileGate(ProfileGateReason.currentProfilePinLocked);
    }
  }

  final public void checkProfileGate( boolean isComingBackFromBackground) {
    if (currentProfile != null && (currentProfile.isProfilePinLocked() || EventSender.valueOf(currentProfile))) {
      platformContext.values().showProfileGate(ProfileGateReason.currentProfilePinLocked);
    }
  }

  public final ActiveProfile getActiveProfile() {
    return activeProfile;
  }

  final User getUser() {
    return user;
  }

  final UserProfile getCurrentProfile() {
    return currentProfile;
  }

  /**
   * @return true if the current profile is activated, otherwise false.
   */
  final boolean isCurrentProfileActivated() {
    // False without a current profile or its GUID; otherwise the MslAgent decides by the GUID.
    if (currentProfile == null) {
      return false;
    }

    if (currentProfile.getProfileGuid() == null) {
      return false;
    }

    return ((com.netflix.mediaclient.service.msl.MslAgent)serviceHelper.JSONException("msl")).valueOf(currentProfile.getProfileGuid());
  }

  public final List<UserProfile> getProfiles() {
    return profiles;
  }

  public final String getCurrentProfileId() {
    return activeProfile.valueOf();
  }

  final UserProfile getProfile(String profileId) {
    // Blank ids and a missing list give null; null entries are skipped and the first GUID match is
    // returned.
    if (profiles != null && !StringUtils.isBlank(profileId)) {
      for (UserProfile userProfile : profiles) {
        if (userProfile != null && profileId.equals(userProfile.getProfileGuid())) {
          return userProfile;
        }
      }
    }
    return null;
  }

  final UserAgent.UserState getUserState() {
    if (null == currentProfile) {
      return UserAgent.UserState.NotSignedIn;
    }
    // SignedIn needs all three of gamer profile id, logging id and gamer access token; a current
    // profile missing any of them gives SignedInForceSelectProfile, and no current profile gives
    // NotSignedIn.
    boolean userSignedIn = (null != currentProfile.getGamerProfileId() && null != currentProfile.getLoggingId() && null != currentProfile.getGamerAccessToken());
    return userSignedIn ? UserAgent.UserState.SignedIn : UserAgent.UserState.SignedInForceSelectProfile;
  }

  final void switchProfile(String profileId, UserProfile profile) {
    // Order matters: saveProfile puts this object into the list under its GUID, so
    // setCurrentProfile below finds it there instead of clearing currentProfile, then marks the
    // switch and starts a session.
    activeProfile.JSONException(profileId);
    saveProfile(profile);

    if (profile != null) {
      profile.getPrimaryLanguage();
      com.netflix.mediaclient.e.VolleyErrors.getUserConfig(context).JSONException(profile.getPrimaryLanguage());
    }

    currentProfile = profile;
    setCurrentProfile(profile.getProfileGuid(), ProfileSetReason.switchProfile);
  }

  final void dumpState() {
    final com.netflix.mediaclient.util.PreferenceDump logger = new com.netflix.mediaclient.util.PreferenceDump(context);
    logger.appendString("useragent_userprofiles_data");
    logger.appendString("useragent_user_data");
    logger.appendString("useragent_current_profile_id");
    logger.appendString("nf_push_token");
    logger.appendBoolean("nf_user_status_loggedin");
    logger.getDump();
  }

  final void onLogout(UserAgent.LogoutReason logoutReason) {
    activeProfile.ParseError();
    currentProfile = null;
    profiles = null;
    user = null;
    profileSwitched = false;
    // Except for SharedLogout, a logout record is written to the shared NgpStoreApi with sign-out
    // and creation times both set to the current milliseconds and this package as writer.
    if (logoutReason != UserAgent.LogoutReason.SharedLogout) {
      NgpStoreApi sharedProvider = this.serviceHelper.valueOf();
      NgpStoreApi.LogoutStoreBlob storeValue = new NgpStoreApi.LogoutStoreBlob();
      storeValue.sharedSignOutTime = System.currentTimeMillis();
      storeValue.creationTimeInMs = storeValue.sharedSignOutTime;
      storeValue.writer = context.getPackageName();
      sharedProvider.writeLogoutStore(storeValue);
    }
  }
  final String getPackageName() {
    return context.getPackageName();
  }

  final boolean isProfileSwitched() {
    return profileSwitched;
  }

  final void savePin(String profileGuid, String pin) {
    pinCache.savePin(profileGuid, pin);
  }

  final String getPin(UserProfile userProfile) {
    // A PIN is returned only for pin-locked profiles; others give null even if a PIN was saved for
    // them.
    if (userProfile.isProfilePinLocked()) {
      return pinCache.getPin(userProfile.getProfileGuid());
    }
    return null;
  }
}
