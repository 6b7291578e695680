/*
 * Receives logout reasons, user state changes and current profile updates carrying a success flag.
 */
package com.netflix.mediaclient.service.user;

/**
 * Listener for user status events.
 */
public interface UserStatusListener {
  void onLogout(UserAgent.LogoutReason logoutReason);
  void onUserStateChanged();
  void onCurrentProfileUpdated(boolean statusSuccessIndicator);
}
