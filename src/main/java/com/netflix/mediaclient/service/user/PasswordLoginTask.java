/*
 * Sends a password login request through the MSL agent and, when it returns an account, passes
 * that account to handleProfile. The outcome reaches the PasswordLoginCallback as OK or as the
 * failing status, after a SignInSucceeded or SignInFailed event is logged.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.game.SignInFailed;
import com.netflix.cl.model.event.discrete.game.SignInSucceeded;
import com.netflix.cl.model.game.AuthType;
import com.netflix.mediaclient.android.app.Status;

/**
 * The password (or phone number) login: the account comes back under the temporary profile id and
 * then becomes the signed-in account.
 */
final class PasswordLoginTask extends BaseProfileTask {

    interface PasswordLoginCallback {
        void onPasswordLoginComplete(Status status);
    }

    PasswordLoginTask(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent mslAgent) {
        super(handler, userAgent, mslAgent);
    }

    final void valueOf(LoginParams params, PasswordLoginCallback callback) {
        com.netflix.mediaclient.service.user.c.LoginRequest request = new com.netflix.mediaclient.service.user.c.LoginRequest(params, (account, status) -> {
            // The request has logged the failure's details already.
            if (account == null) {
                // A null account means the login request failed; its status goes to the caller
                // unchanged.
                onFailure(status, callback);
                return;
            }
            handleProfile(account, new Callback() {
                @Override
                public void onSuccess() {
                    Logger.INSTANCE.logEvent(new SignInSucceeded(AuthType.password));
                    // The signed-in flag is stored before the caller hears OK; the state dump
                    // reads this same key.
                    com.netflix.mediaclient.util.RenewUserAuthenticationData.putBoolean(JSONException.values_3, "nf_user_status_loggedin", true);
                    callback.onPasswordLoginComplete(com.netflix.mediaclient.android.app.Statuses.OK);
                }

                @Override
                public void onFailure(Status result) {
                    PasswordLoginTask.onFailure(result, callback);
                }
            });
        });
        // The active profile is set to the temporary id, and the request is sent as MSL user
        // TEMP_PROFILE_ID with null auth data, so the MSL agent's user id token for that id is
        // used.
        valueOf_3.getActiveProfile().JSONException("TEMP_PROFILE_ID");
        request.JSONException(com.netflix.mediaclient.service.user.JSONException.NetworkError("TEMP_PROFILE_ID", null, valueOf_3.getActiveProfile()));
        values_3.JSONException(request);
    }

    private static void onFailure(Status status, PasswordLoginCallback callback) {
        Logger.INSTANCE.logEvent(new SignInFailed(AuthType.password));
        callback.onPasswordLoginComplete(status);
    }
}
