package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

public interface UserAgent extends Agent {
  /** Name of the agent. */
  public static final String NAME = "user";

  public static final String TEMP_PROFILE_ID = "TEMP_PROFILE_ID";

  /**
   * Defines the state of the user.
   */
  public static enum UserState {
    /** User is not signed in. */
    NotSignedIn,
    /** User is signed in. */
    SignedIn,
    /** User is signed in, but needs to pick a profile. */
    SignedInForceSelectProfile,
  };

  /**
   * Adds a listener.
   *
   * @param listener listener to be added.
   */
  public void addListener(UserStatusListener listener);

  /**
   * Called when the gamer access token has been renewed.
   *
   * @param newAccessToken new access token.
   */
  public void onGamerAccessTokenRenewed(String newAccessToken);


  public static enum LogoutReason {
    UserInitiated("UserInitiated"),

    NgpAccessDeniedLogout("NgpAccessDeniedLogout"),

    NgpAccessDeniedLogoutSuggested("NgpAccessDeniedLogoutSuggested"),
    MSL(""),
    SharedLogout("SharedLogout");
    private final String request;
    LogoutReason(String request) {
      this.request = request;
    }
    public final String getRequest() {
      return request;
    }
  }

  /**
   * Logs the user out.
   *
   * @param callback callback notified when logout completes or fails.
   */
  public void logoutUser(UserAgentCallback callback);

  /**
   * Returns the registry of MSL user credentials.
   *
   * @return the registry.
   */
  public MSLUserCredentialRegistry getMSLUserCredentialRegistry();

  /**
   * Returns the registry of user credentials.
   *
   * @return the registry.
   */
  @Deprecated
  public UserCredentialRegistry getUserCredentialRegistry();

  /**
   * Returns the registry of the specified MSL user's credentials.
   *
   * @param userId the user ID.
   * @return the registry.
   */
  public MSLUserCredentialRegistry getMSLUserCredentialRegistry(String userId);

  /**
   * Returns the registry of the specified user's credentials.
   *
   * @param userId the user ID.
   * @return the registry.
   */
  @Deprecated
  public UserCredentialRegistry getUserCredentialRegistry(String userId);

  /**
   * Refresh user profiles.
   * @param callback callback notified when refresh completes or fails
   */
  public void refreshProfiles(UserAgentCallback callback);

  /**
   * Selects the current profile.
   *
   * @param profileGuid the profile guid
   * @param pin the user pin.
   * @param callback callback notified when select completes or fails.
   */
  public void selectProfile(String profileGuid, String pin, UserAgentCallback callback);

  /**
   * Returns the state of the user.
   *
   * @return the user state.
   */
  public UserState getUserState();

  /**
   * Return current profile id.
   * @return profile id.
   */
  public String getCurrentProfileGuid();

  /**
   * Return current profile.
   * @return current profile.
   */
  public UserProfile getCurrentProfile();

  /**
   * Check if current profile is activated.
   * @return true if profile is activated, otherwise false if it is not activated.
   */
  public boolean isCurrentProfileActivated();

  /**
   * Deletes stored user data once.
   */
  public boolean oneTimeDeleteUserData();

  public static interface NgpLoginConfigCallback {
    void onLoginConfigSuccess(NgpLoginConfigurationResponse loginConfig);
    void onLoginConfigFail(Status status);
  }
  /**
   * Gets ngp login configuration.
   * @param callback callback to be notified when configuration is fetched.
   */
  public void getNgpLoginConfiguration(NgpLoginConfigCallback callback);
  void startSsoFlow();

  void requestNgpAccessLogout(LogoutReason logoutReason);

  void requestMslLogout();

  void requestSharedLogout();

  public interface SharedLogoutCheckCallback {
    void onSharedLogoutCheckDone(boolean needLogout);
  }

  public void performSharedLogoutCheck(SharedLogoutCheckCallback callback);

  /**
   * Returns whether the user is logged in.
   * @return true if the user is logged in.
   */
  public boolean isUserLoggedIn();


  /**
   * Login the user.
   * @param params The parameters used to login the user.
   * @param callback callback notified when login completes or fails.
   */
  public void loginUser(LoginParams params, UserAgentCallback callback);

  /**
   * Get loaded profiles.
   *
   * @return Loaded profiles.
   */
  public UserProfile[] getAllProfiles();

  /**
   * Clears all stored cookies.
   */
  public void clearAllCookies();

  /**
   * Get current app language.
   * @return String - Selected language info.
   */
  public String getCurrentAppLanguage();
}
