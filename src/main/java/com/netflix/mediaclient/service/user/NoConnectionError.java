package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * The SSO agent: while a user is signed in, it keeps a single sign-on token of this app in the
 * shared SSO store, from which the maker's other apps sign the same user in. The token written
 * before is renewed; a new one is created when there is none or the server no longer takes it.
 */
public final class NoConnectionError extends com.netflix.mediaclient.service.values implements UserStatusListener {
    private static final String PREF_SSO_TOKEN = "ngp_sso_token";

    public NoConnectionError(PlatformClientContext clientContext, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    protected void ParseError() {
        AuthFailureError_3.NetworkError(UserAgent.class).addListener(this);
        AuthFailureError(com.netflix.mediaclient.android.app.Statuses.OK);
        onUserStateChanged();
    }

    @Override
    public String valueOf() {
        return "sso";
    }

    @Override
    public void onUserStateChanged() {
        UserAgent userAgent = AuthFailureError_3.NetworkError(UserAgent.class);
        if (!userAgent.isUserLoggedIn()) {
            return;
        }
        String token = RenewUserAuthenticationData.getString(values_3, PREF_SSO_TOKEN, null);
        if (token == null) {
            createToken(userAgent);
            return;
        }
        send(userAgent, new com.netflix.mediaclient.service.user.c.Request.ResourceLocationType(token,
                new com.netflix.mediaclient.service.user.c.Request.ResourceLocationType.ResponseCallback() {
                    @Override
                    public void onSuccess(String ssoToken) {
                        publish(ssoToken);
                    }

                    @Override
                    public void onFailure(Status status) {
                        // An active token stays; another failure is retried at the next change.
                        if (status.getStatusCode() == StatusCode.RENEW_SSO_TOKEN_INVALID) {
                            createToken(userAgent);
                        }
                    }
                }));
    }

    private void createToken(UserAgent userAgent) {
        send(userAgent, new com.netflix.mediaclient.service.user.c.valueOf(new com.netflix.mediaclient.service.user.c.valueOf.ResponseCallback() {
            @Override
            public void NetworkError(String token) {
                publish(token);
            }

            @Override
            public void values(Status status) {
            }
        }));
    }

    private void send(UserAgent userAgent, com.netflix.mediaclient.service.msl.d.values request) {
        request.JSONException(userAgent.getMSLUserCredentialRegistry());
        AuthFailureError_3.NetworkError(com.netflix.mediaclient.service.msl.NetworkError.class).JSONException(request);
    }

    private void publish(String token) {
        RenewUserAuthenticationData.putString(values_3, PREF_SSO_TOKEN, token);
        NgpStoreApi.NgpSsoStoreBlob blob = new NgpStoreApi.NgpSsoStoreBlob();
        blob.ssoToken = token;
        blob.writer = values_3.getPackageName();
        blob.creationTimeInMs = System.currentTimeMillis();
        AuthFailureError_3.valueOf().writeSsoStore(blob);
    }

    @Override
    public void onLogout(UserAgent.LogoutReason logoutReason) {
        RenewUserAuthenticationData.remove(values_3, PREF_SSO_TOKEN);
    }

    @Override
    public void onCurrentProfileUpdated(boolean statusSuccessIndicator) {
    }
}
