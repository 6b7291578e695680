package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.nfgsdk.internal.d.GamingAccessListener;

/**
 * The sign-in and access check checkUserAuth runs online. A user logged out in another of the
 * maker's apps is logged out here too, a signed-out user is sent to sign-in, and for a signed-in
 * user the game-session agent asks the server for gaming access (it keeps the renewed tokens).
 * Only granted access reaches the callback: a denial logs out or opens the error screen, exceeded
 * limits open the error screen. When the request itself fails, the offline check decides.
 */
final class Request$ResourceLocationType extends NoConnectionError {

    Request$ResourceLocationType(Context context, GameAppContext gameAppContext, NetflixPlatform platform, UserAgent userAgent, com.netflix.nfgsdk.internal.d.AppStateListener router) {
        super(context, gameAppContext, platform, userAgent, router);
    }

    @Override
    void JSONException(Callback callback) {
        userAgent.performSharedLogoutCheck(needLogout -> {
            if (needLogout) {
                userAgent.requestSharedLogout();
            } else if (!userAgent.isUserLoggedIn()) {
                userAgent.startSsoFlow();
            } else if (router == null) {
                super.JSONException(callback);
            } else {
                router.checkGamingAccess(new GamingAccessListener() {
                    @Override
                    public void onStatus(Status status) {
                        Request$ResourceLocationType.super.JSONException(callback);
                    }

                    @Override
                    public void onGamingAccessResponse(GamingAccessResponse response) {
                        onAccessResponse(response, callback);
                    }
                });
            }
        });
    }

    private void onAccessResponse(GamingAccessResponse response, Callback callback) {
        SdkUiApi sdkUi = gameAppContext.values();
        if (response.AuthFailureError() != null) {
            Status denied = response.AuthFailureError().NetworkError();
            StatusCode code = denied.getStatusCode();
            if (code == StatusCode.NGP_ACCESS_FORCE_LOGOUT) {
                userAgent.requestNgpAccessLogout(UserAgent.LogoutReason.NgpAccessDeniedLogout);
            } else if (code == StatusCode.NGP_ACCESS_LOGOUT_SUGGESTED) {
                userAgent.requestNgpAccessLogout(UserAgent.LogoutReason.NgpAccessDeniedLogoutSuggested);
            } else if (code == StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED) {
                sdkUi.onAppUpdateRequired();
            } else {
                sdkUi.onNpgCheckAccessUnknownAction(denied);
            }
        } else if (response.values() != null) {
            sdkUi.onGameLimitExceeded(response.values().valueOf());
        } else {
            callback.onAccessGranted("online");
        }
    }
}
