package com.netflix.nfgsdk.internal.d;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.mediaclient.service.Agent;

/**
 * Contract for agents that track app foreground, background and readiness state.
 */
public interface AppStateListener extends NetflixSdkEventHandler, Agent {
  boolean isActive();

  void onForeground();

  void onBackground();

  boolean isReady();

  void getLogTag();

  void logState();

  /** Whether the offline play token has not expired. */
  boolean isOfflineTokenValid();

  /** Asks the server for gaming access; keeps the renewed tokens a granted access brings. */
  void checkGamingAccess(GamingAccessListener listener);
}
