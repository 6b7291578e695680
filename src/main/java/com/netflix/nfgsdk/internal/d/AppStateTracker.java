/*
 * Decides when a gameplay session runs. It calls startGameplay and stopGameplay on a
 * GameplayLogger as the app moves between foreground and background, as screen-visibility
 * callbacks arrive, and as the current profile's activation changes. The started flag prevents
 * double starts and stops. startPending records that a start was requested and gates the restart
 * done in onForeground. A self-rescheduling handler task sends a heartbeat every 60 s while the
 * app is in the foreground, and each transition also logs an AppStateChanged event.
 */
package com.netflix.nfgsdk.internal.d;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.event.discrete.game.AppStateChanged;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.android.app.AppLifecycleTracker;
import com.netflix.mediaclient.service.user.UserAgent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppStateTracker {
  /**
   * Heartbeat period: 60 s, that is 60,000 ms.
   */
  private static long refreshDelayMs = TimeUnit.SECONDS.toMillis(60);
  private final com.netflix.nfgsdk.internal.graphql.data.d.GameplayLogger session;
  private final Handler handler;
  private final Runnable refreshRunnable = () -> refresh();
  private AppLifecycleTracker appStatus;
  private com.netflix.nfgsdk.b.SdkScreenVisibility source;
  /**
   * Set by the constructor's start or by AuthFailureError, and cleared when valueOf stops
   * gameplay; onForeground restarts only while it is set.
   */
  private AtomicBoolean startPending = new AtomicBoolean(false);
  /**
   * True between a session.startGameplay() start and the next session.stopGameplay() stop. It
   * prevents double starts and double stops.
   */
  private AtomicBoolean started = new AtomicBoolean(false);
  private UserAgent userAgent;
  /**
   * Set by valueOf and cleared by AuthFailureError, so AuthFailureError can start gameplay only
   * after a valueOf call.
   */
  private boolean wasNotified;
  private boolean profileActivated;
  private boolean foregrounded;
  private com.netflix.nfgsdk.b.SdkScreenVisibility.VisibilityListener listener =
      new com.netflix.nfgsdk.b.SdkScreenVisibility.VisibilityListener() {
        // Stops a running session when the profile is activated, and clears startPending so a
        // later onForeground does not start it again.
        @Override
        public void valueOf() {
          profileActivated = userAgent.isCurrentProfileActivated();
          if (started.get() && profileActivated) {
            startPending.set(false);
            session.stopGameplay();
            started.set(false);
          }
          wasNotified = true;
        }

        @Override
        public void AuthFailureError() {
          profileActivated = userAgent.isCurrentProfileActivated();
          if (wasNotified) {
            // getAndSet marks the start as pending either way, but starts only if it was not
            // already pending; for example, after valueOf clears it, this call starts gameplay.
            if (!startPending.getAndSet(true) && profileActivated && !started.get()) {
              session.startGameplay();
              started.set(true);
            }
          }
          wasNotified = false;
        }
      };

  public AppStateTracker(
      com.netflix.mediaclient.service.AgentRegistry netflixPlatform, com.netflix.nfgsdk.internal.graphql.data.d.GameplayLogger gameSession) {
    this.session = gameSession;
    // The heartbeat runs on the looper supplied by the platform registry.
    handler = new Handler(netflixPlatform.values().getLooper());
    appStatus = netflixPlatform.AuthFailureError();
    source = netflixPlatform.NetworkError();
    source.valueOf(listener);
    userAgent = netflixPlatform.NetworkError(UserAgent.class);
    profileActivated = userAgent.isCurrentProfileActivated();
    foregrounded = appStatus.isInForeground();
    boolean playerInitialized = appStatus.getCreatedCount() > 0;

    // Starts at once only if the profile is activated, the app is in the foreground and
    // getCreatedCount is above zero; otherwise startPending stays false, so onForeground alone
    // will not start gameplay.
    if (profileActivated && foregrounded && playerInitialized) {
      startPending.set(true);
      session.startGameplay();
      started.set(true);
    }
    // The first refresh runs as soon as the looper reaches it; after that it keeps rescheduling
    // itself.
    handler.post(refreshRunnable);
    AppStateType initialState =
        appStatus.isInForeground() ? AppStateType.foregrounded : AppStateType.backgrounded;
    Logger.INSTANCE.logEvent(new AppStateChanged(gameSession.getGameplayId(), initialState, AppStateType.none));
  }

  private void refresh() {
    if (appStatus.isInForeground()) {
      session.heartbeat();
    }
    // Removing before posting keeps at most one refresh queued.
    handler.removeCallbacks(refreshRunnable);
    handler.postDelayed(refreshRunnable, refreshDelayMs);
  }

  public final void onForeground() {
    profileActivated = userAgent.isCurrentProfileActivated();
    foregrounded = true;
    Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
    Logger.INSTANCE.logEvent(
        new AppStateChanged(
            session.getGameplayId(), AppStateType.foregrounded, AppStateType.backgrounded));
    if (startPending.get() && profileActivated && !started.get()) {
      session.startGameplay();
      started.set(true);
    }
  }

  public final void onBackground() {
    profileActivated = userAgent.isCurrentProfileActivated();
    foregrounded = false;
    if (profileActivated && started.get()) {
      session.stopGameplay();
      started.set(false);
    }
    Logger.INSTANCE.addContext(new EngagementState(EngagementType.inactive));
    Logger.INSTANCE.logEvent(
        new AppStateChanged(
            session.getGameplayId(), AppStateType.backgrounded, AppStateType.foregrounded));
  }

  public final void onProfileChanged() {
    boolean wasPreviouslyActivated = profileActivated;

    profileActivated = userAgent.isCurrentProfileActivated();
    // Activated to deactivated stops a running session; deactivated to activated starts one
    // without checking whether the app is in the foreground.
    if (wasPreviouslyActivated && !profileActivated) {
      if (started.get()) {
        session.stopGameplay();
        started.set(false);
      }
    } else if (!wasPreviouslyActivated && profileActivated && !started.get()) {
      session.startGameplay();
      started.set(true);
    }
  }
}
