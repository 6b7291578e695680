/*
 * Broadcasts SDK events to a concurrent set of handlers and connects itself to the platform once
 * an AppStateListener agent becomes ready. The constructor only registers an agent-ready callback.
 * On success that callback stores the agent as the session, adds the session as a handler,
 * attaches the lifecycle listener to the tracker obtained from the platform, and then registers
 * the UI visibility listener. Lifecycle events go to the session alone, while visibility changes
 * are turned into visible or hidden broadcasts to every handler.
 */
package com.netflix.nfgsdk.internal;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.android.app.AppLifecycleTracker;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.ThreadUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards Netflix SDK events (user state, ui visibility) to all registered handlers.
 */
public final class SdkEventNotifier implements NetflixSdkEventHandler {

  /**
   * The concurrent key set lets handlers be added while another thread iterates, without
   * ConcurrentModificationException, and a handler added twice is stored once.
   */
  private final Set<NetflixSdkEventHandler> handlers = ConcurrentHashMap.newKeySet();

  /**
   * Assigned in the agent-ready callback and cleared in onFailed; listeners copy it to a local
   * before the null check so a concurrent clear cannot cause a null dereference.
   */
  private com.netflix.nfgsdk.internal.d.AppStateListener session;
  private AppLifecycleTracker netflixAgent;

  /**
   * Listener to forward all ui visibility changes of the netflix app.
   */
  private UiVisibilityManager.UiVisibilityListener uiVisibilityListener = new UiVisibilityManager.UiVisibilityListener() {

    @Override
    public void onNetflixUiVisibilityChange(final boolean visible) {
      com.netflix.mediaclient.e.VolleyErrors.info("nf_eventMgr", "onNetflixUiVisibilityChange %b", visible);
      // Each visibility change becomes a broadcast through this notifier's own methods, which run
      // the main-thread check and reach every registered handler.
      if (visible) {
        SdkEventNotifier.this.onNetflixUiVisible();
      } else {
        SdkEventNotifier.this.onNetflixUiHidden();
      }
    }
  };

  /**
   * Background listener whose responsibility is to inform its registered session about
   * the state change
   */
  private AppLifecycleTracker.Listener backgroundListener = new AppLifecycleTracker.Listener() {
    @Override
    public void onForeground(final AppLifecycleTracker agent) {
      com.netflix.nfgsdk.internal.d.AppStateListener session = SdkEventNotifier.this.session;
      if (session != null) {
        session.onForeground();
      }
    }

    @Override
    public void onBackground(final AppLifecycleTracker agent) {
      com.netflix.mediaclient.e.VolleyErrors.debug("nf_eventMgr", "onBackground:: received");
      com.netflix.nfgsdk.internal.d.AppStateListener session = SdkEventNotifier.this.session;
      if (session != null) {
        com.netflix.mediaclient.e.VolleyErrors.debug("nf_eventMgr", "onBackground:: received and passed to session!");
        session.onBackground();
      } else {
        // Reached when onFailed cleared the session after the listener was attached; the
        // background event is then only logged and not forwarded.
        com.netflix.mediaclient.e.VolleyErrors.warn("nf_eventMgr", "onBackground:: received, session missing!");
      }
    }
  };

  public SdkEventNotifier(NetflixPlatform platform) {
    NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(com.netflix.nfgsdk.internal.d.AppStateListener.class, new AgentReadyListener() {
      @Override
      public void onReady(final Agent agent) {

        setSession((com.netflix.nfgsdk.internal.d.AppStateListener) agent);
      }

      public void setSession(final com.netflix.nfgsdk.internal.d.AppStateListener session) {

        SdkEventNotifier.this.session = session;
        // The session is also added as a handler, so it receives the user-state and visibility
        // broadcasts.
        SdkEventNotifier.this.valueOf(SdkEventNotifier.this.session);
        // The tracker is fetched only after the session is set, so lifecycle callbacks can find a
        // session from their first call.
        netflixAgent = platform.valueOf().AuthFailureError();
        netflixAgent.addListener(backgroundListener);
        UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(uiVisibilityListener);
      }

      @Override
      public void onFailed() {

        SdkEventNotifier.this.session = null;
      }
    });
  }

  @Override
  public final void onUserStateChange(NetflixSdkState state) {

    // Each broadcast checks the main thread before looping, because handlers are called
    // synchronously in set order.
    ThreadUtils.checkMainThread();
    for (NetflixSdkEventHandler handler : handlers) {
      handler.onUserStateChange(state);
    }
  }

  @Override
  public final void onNetflixUiVisible() {

    ThreadUtils.checkMainThread();
    for (NetflixSdkEventHandler handler : handlers) {
      handler.onNetflixUiVisible();
    }
  }

  @Override
  public final void onNetflixUiHidden() {

    ThreadUtils.checkMainThread();
    for (NetflixSdkEventHandler handler : handlers) {
      handler.onNetflixUiHidden();
    }
  }

  /**
   * Registering the same handler again has no effect, since the set keeps one entry per handler.
   */
  public final void valueOf(NetflixSdkEventHandler handler) {

    handlers.add(handler);
  }
}
