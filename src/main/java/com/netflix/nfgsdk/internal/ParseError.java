/*
 * Implements NetflixSdk on top of a NetflixPlatform created in the constructor, after crash
 * reporting, the SDK context holder and an uncaught-exception handler are set up. checkUserAuth
 * registers a platform callback that stores each delivered UserAgent, builds the first state once,
 * subscribes to profile and logout changes, and may start a connectivity-dependent flow.
 * ServerError() recomputes the state from that user agent and pushes it through SdkEventNotifier
 * to handlers added by NetworkError(handler). Menu, crash and logging calls delegate to the SDK
 * UI, the crash reporter holder and Logger. The messaging, cloud save and player identity
 * factories each build a new object per call.
 */
package com.netflix.nfgsdk.internal;

import android.app.Activity;
import android.content.Context;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.CrashReporterConfig;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.game.GameTextLocale;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserStatusListener;
import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.util.ThreadUtils;
import com.netflix.nfgsdk.internal.e.NetflixMessagingImpl;

public final class ParseError implements NetflixSdk {
    /**
     * Starts true and is cleared on the first delivered UserAgent, so the initial state build and
     * the UserStatusListener registration happen only once however often the callback fires.
     */
    private boolean awaitingFirstUserAgent;
    private final GameAppContext gameAppContext;
    private NetflixMessagingImpl messaging;
    private com.netflix.mediaclient.service.PlatformCallback platformListener;
    private final NetflixPlatform platform;
    private NetflixSdkState sdkState;
    private final SdkEventNotifier stateNotifier;
    private UserAgent userAgent;

    public ParseError(GameAppContext appContext) {
        this.awaitingFirstUserAgent = true;
        this.gameAppContext = appContext;
        com.netflix.mediaclient.service.d.ExternalCrashReporterHolder.Companion.getOrDefault().initialize(appContext.NetworkError());
        SdkContextHolder.INSTANCE.setContext(appContext.NetworkError());
        Context context = appContext.NetworkError();
        com.netflix.mediaclient.service.e.LoggingHelper.initUncaughtExceptionHandler(new com.netflix.mediaclient.service.e.a.CrashRecorder(context));
        NetflixPlatform createNetflixPlatform = NetflixPlatformProvider.INSTANCE.createNetflixPlatform(appContext);
        this.platform = createNetflixPlatform;
        this.stateNotifier = new SdkEventNotifier(createNetflixPlatform);
        // Both parts start null until the first UserAgent replaces this through
        // DeepLinkUtils.buildSdkState.
        this.sdkState = new NetflixSdkState(null, null);
    }

    /**
     * Each call replaces platformListener with a fresh callback and registers it before the
     * platform's no-argument JSONException() is called.
     */
    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void checkUserAuth(Activity activity) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        this.platform.valueOf().AuthFailureError().trackActivity(activity);
        this.platformListener = new com.netflix.mediaclient.service.PlatformCallback() {
            @Override // com.netflix.mediaclient.service.PlatformCallback
            public void JSONException(Status status) {
                // Initialization failures go to the SDK UI along with the platform's Status.
                ParseError.this.gameAppContext.values().onSdkInitFailed(status);
            }

            @Override // com.netflix.mediaclient.service.PlatformCallback
            public void AuthFailureError(UserAgent newUserAgent) {
                // Replaced on every delivery, together with router, so later menu and state calls
                // use the most recent user agent.
                ParseError.this.userAgent = newUserAgent;
                ParseError.this.router = ParseError.this.platform.valueOf().NetworkError(com.netflix.nfgsdk.internal.d.AppStateListener.class);
                // Only the first UserAgent gets the initial state and the listener; later ones are
                // stored but not subscribed.
                if (ParseError.this.awaitingFirstUserAgent) {
                    ParseError.this.awaitingFirstUserAgent = false;
                    ParseError.this.sdkState = DeepLinkUtils.buildSdkState(newUserAgent, ParseError.this.sdkState);
                    newUserAgent.addListener(new UserStatusListener() {
                        @Override // com.netflix.mediaclient.service.user.UserStatusListener
                        public void onCurrentProfileUpdated(boolean userAuthorized) {
                            // Unauthorized profile updates leave the state unchanged.
                            if (userAuthorized) {
                                ParseError.this.ServerError();
                            }
                        }

                        @Override // com.netflix.mediaclient.service.user.UserStatusListener
                        public void onLogout(UserAgent.LogoutReason reason) {
                            // Logouts with reason MSL do not refresh the state; every other reason
                            // does.
                            if (reason != UserAgent.LogoutReason.MSL) {
                                ParseError.this.ServerError();
                            }
                        }

                        @Override // com.netflix.mediaclient.service.user.UserStatusListener
                        public void onUserStateChanged() {
                        }
                    });
                }
                // Runs only when the check on the activity returns false; offline it builds
                // NoConnectionError, online Request$ResourceLocationType, both with the same
                // context, platform, user agent and router, and either one calls refreshState when
                // it reports back.
                if (!com.netflix.mediaclient.service.ParseError.values(activity)) {
                    (!com.netflix.mediaclient.util.ConnectivityUtils.isConnected(ParseError.this.gameAppContext.NetworkError()) ? new com.netflix.nfgsdk.internal.NoConnectionError(ParseError.this.gameAppContext.NetworkError(), ParseError.this.gameAppContext, ParseError.this.platform, ParseError.this.userAgent, ParseError.this.router) : new com.netflix.nfgsdk.internal.Request$ResourceLocationType(ParseError.this.gameAppContext.NetworkError(), ParseError.this.gameAppContext, ParseError.this.platform, ParseError.this.userAgent, ParseError.this.router)).JSONException(s -> ParseError.this.refreshState(s));
                }
                // Runs for every delivered UserAgent, whichever branch was taken above.
                DeepLinkUtils.logDeepLink(activity.getIntent());
            }
        };
        this.platform.JSONException(this.platformListener);
        this.platform.JSONException();
    }

    /**
     * The refresh type is not used; the main-thread check runs before the state is recomputed and
     * sent out.
     */
    private void refreshState(String uiRefreshType) {
        ThreadUtils.checkMainThread();
        ServerError();
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void leaveBreadcrumb(String message) {
        com.netflix.mediaclient.service.d.ExternalCrashReporterHolder.Companion.getOrDefault().leaveBreadcrumb(message);
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void logHandledException(Throwable throwable) {
        com.netflix.mediaclient.service.d.ExternalCrashReporterHolder.Companion.getOrDefault().reportError(throwable);
        com.netflix.mediaclient.service.e.LoggingHelper.logHandledException(throwable);
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void sendCLEvent(String actionResultString, String action) {
        Logger.INSTANCE.logEvent(new com.netflix.nfgsdk.internal.a.JsonPayloadEvent(actionResultString, action));
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void showNetflixAccessButton(Activity activity) {
        // Routes through showNetflixMenu with the fixed category 2, so it records the activity and
        // builds the menu the same way.
        showNetflixMenu(activity, 2);
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void hideNetflixAccessButton(Activity activity) {
        hideNetflixMenu(activity);
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void showNetflixMenu(Activity activity, int categoryId) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        // Passes the current userAgent as it stands; it stays null until the platform callback has
        // delivered one.
        this.gameAppContext.values().createMenuView(this.userAgent, activity, categoryId);
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void hideNetflixMenu(Activity activity) {
        NetflixActivityStateManager.INSTANCE.onCheckUserAuth(activity);
        this.gameAppContext.values().hideNetflixMenu();
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final void setLocale(Locale locale) {
        String languageLanguage;
        Logger logger = Logger.INSTANCE;
        // A null locale is logged with an empty locale string rather than skipped.
        if (locale == null) {
            languageLanguage = "";
        } else {
            // Joins the non-null parts with underscores only between present parts; e.g. language
            // "en", country null, variant "x" gives "en_x", and language "en", country "US" gives
            // "en_US".
            StringBuilder builder = new StringBuilder();
            boolean stringAppended = false;
            if (locale.language != null) {
                builder.append(locale.language);
                stringAppended = true;
            }
            if (locale.country != null) {
                if (stringAppended) {
                    builder.append("_");
                }
                builder.append(locale.country);
                stringAppended = true;
            }
            if (locale.variant != null) {
                if (stringAppended) {
                    builder.append("_");
                }
                builder.append(locale.variant);
            }
            languageLanguage = builder.toString();
        }
        logger.addContext(new GameTextLocale(languageLanguage));
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final String getSdkVersion() {
        return "ngp-8.7.3.b83f33ce";
    }

    public final NetflixPlatform AuthFailureError() {
        return this.platform;
    }

    public final NetflixMessaging JSONException() {
        // Builds a new instance and replaces the field on every call; ServerError keeps the first
        // one it gets, so only one is created through that path.
        NetflixMessagingImpl messagingImpl = new NetflixMessagingImpl(this);
        this.messaging = messagingImpl;
        return messagingImpl;
    }

    private com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl cloudSave;

    public final CloudSave values() {
        // Same per-call construction as messaging, with CloudSaveLogging.Default as the logging
        // argument.
        com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl cloudSaveImpl = new com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl(com.netflix.nfgsdk.internal.cloudsave.c.CloudSaveLogging.Default, this);
        this.cloudSave = cloudSaveImpl;
        return cloudSaveImpl;
    }

    private com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl playerIdentity;

    public final NetflixPlayerIdentity NetworkError() {
        // Same per-call construction; the field keeps only the latest instance.
        com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl playerIdentityImpl = new com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl(this);
        this.playerIdentity = playerIdentityImpl;
        return playerIdentityImpl;
    }

    @Override // com.netflix.android.api.netflixsdk.NetflixSdk
    public final CrashReporterConfig getCrashReporterConfig() {
        // The config is read from the crash reporter holder using the application context.
        return com.netflix.mediaclient.service.d.ExternalCrashReporterHolder.Companion.getOrDefault().getConfig(this.gameAppContext.NetworkError());
    }

    public final GameAppContext valueOf() {
        return this.gameAppContext;
    }

    private com.netflix.nfgsdk.internal.d.AppStateListener router;

    /** Recomputes the SDK state from the user agent and notifies the registered handlers. */
    final void ServerError() {
        if (Boolean.valueOf(this.userAgent != null) == null) {
            throw new IllegalArgumentException("You should never call this before userAgent init");
        }
        // Uses the previous sdkState as the base, so handlers receive a recomputed state after
        // every authorized profile update, non-MSL logout or flow refresh.
        this.sdkState = DeepLinkUtils.buildSdkState(this.userAgent, this.sdkState);
        this.stateNotifier.onUserStateChange(this.sdkState);
    }

    public final void NetworkError(NetflixSdkEventHandler eventHandler) {
        // Handlers added here receive every later onUserStateChange sent by ServerError().
        this.stateNotifier.valueOf(eventHandler);
    }
}
