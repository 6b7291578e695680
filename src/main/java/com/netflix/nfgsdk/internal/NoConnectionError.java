package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.api.SdkUiApi;

/**
 * The access check checkUserAuth runs without a network: only a signed-in user whose offline play
 * token has not expired may play; the game-session agent keeps that token. A signed-out user gets
 * the no-network error and an expired token the offline-token error; neither reaches the callback.
 */
class NoConnectionError {
    /** Told that access was granted; the argument names the check that granted it. */
    interface Callback {
        void onAccessGranted(String uiRefreshType);
    }

    final GameAppContext gameAppContext;
    final UserAgent userAgent;
    final com.netflix.nfgsdk.internal.d.AppStateListener router;

    NoConnectionError(Context context, GameAppContext gameAppContext, NetflixPlatform platform, UserAgent userAgent, com.netflix.nfgsdk.internal.d.AppStateListener router) {
        this.gameAppContext = gameAppContext;
        this.userAgent = userAgent;
        this.router = router;
    }

    void JSONException(Callback callback) {
        SdkUiApi sdkUi = gameAppContext.values();
        if (router == null || !userAgent.isUserLoggedIn()) {
            sdkUi.launchErrorActivityForStatus(Statuses.NO_CONNECTIVITY);
        } else if (router.isOfflineTokenValid()) {
            callback.onAccessGranted("offline");
        } else {
            sdkUi.onOfflineTokenExpired(Statuses.NGP_OFFLINE_TOKEN_EXPIRED);
        }
    }
}
