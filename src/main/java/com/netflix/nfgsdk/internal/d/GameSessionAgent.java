package com.netflix.nfgsdk.internal.d;

import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The game-session agent (after "msl" and "user"): it tracks the gameplay session as the app and
 * the profile change (AppStateTracker), checks gaming access with the server and keeps the
 * offline play token. Access is granted only by the server's answer or, offline, by a play token
 * that has not expired.
 */
public final class GameSessionAgent extends com.netflix.mediaclient.service.BaseAgent implements AppStateListener {
    private final OfflineToken offlineToken = new OfflineToken();
    private AppStateTracker tracker;

    public GameSessionAgent(PlatformClientContext clientContext, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    public String valueOf() {
        return "gameSession";
    }

    @Override
    protected void ParseError() {
        this.tracker = new AppStateTracker(AuthFailureError_3, new com.netflix.nfgsdk.internal.graphql.data.d.GameplayLogger());
        AuthFailureError(Statuses.OK);
    }

    @Override
    public void onUserStateChange(NetflixSdkState state) {
        this.tracker.onProfileChanged();
    }

    @Override
    public void onNetflixUiVisible() {
    }

    @Override
    public void onNetflixUiHidden() {
    }

    @Override
    public void onForeground() {
        this.tracker.onForeground();
    }

    @Override
    public void onBackground() {
        this.tracker.onBackground();
    }

    @Override
    public boolean isActive() {
        return ServerError() && AuthFailureError_3.AuthFailureError().isInForeground();
    }

    @Override
    public boolean isReady() {
        return ServerError();
    }

    /** The user logged out: the play token goes, and so does the session of the profile. */
    @Override
    public void getLogTag() {
        this.offlineToken.clear(values_3);
        // The user agent finds this agent also before its init ran.
        if (this.tracker != null) {
            this.tracker.onProfileChanged();
        }
    }

    @Override
    public void logState() {
        com.netflix.mediaclient.e.VolleyErrors.info("nf_gameSession", "offlineTokenExpiryTimeMs=%d", this.offlineToken.expiryTimeMs);
    }

    @Override
    public boolean isOfflineTokenValid() {
        this.offlineToken.restore(values_3);
        return this.offlineToken.isValid();
    }

    /**
     * Sends the play token and the gamer token. Unless access is denied, the renewed gamer token
     * goes to the user agent and the new play token is kept; the listener then gets the answer.
     * A failed request reaches the listener as its status.
     */
    @Override
    public void checkGamingAccess(GamingAccessListener listener) {
        this.offlineToken.restore(values_3);
        UserAgent userAgent = AuthFailureError_3.NetworkError(UserAgent.class);
        UserProfile profile = userAgent.getCurrentProfile();
        com.netflix.mediaclient.service.user.c.e.NetworkError request = new com.netflix.mediaclient.service.user.c.e.NetworkError(new ResponseCallback<GamingAccessResponse>() {
            @Override
            public void onSuccess(GamingAccessResponse response) {
                if (response.AuthFailureError() == null) {
                    if (response.NetworkError() != null) {
                        userAgent.onGamerAccessTokenRenewed(response.NetworkError());
                    }
                    if (response.JSONException() != null) {
                        offlineToken.save(values_3, response.JSONException());
                    }
                }
                listener.onGamingAccessResponse(response);
            }

            @Override
            public void onFailure(Status status) {
                listener.onStatus(status);
            }
        }, this.offlineToken.token, profile == null ? null : profile.getGamerAccessToken(), userAgent.getCurrentAppLanguage(), valueOf_3);
        request.JSONException(userAgent.getMSLUserCredentialRegistry());
        a_(request);
    }
}
