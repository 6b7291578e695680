package com.netflix.mediaclient.service.user;

import android.os.Handler;

/**
 * Base of the user agent's tasks: what they work with (the agent's handler, the agent, its store
 * and state dump, the MSL agent, the app's package name), and the profile refresh they share.
 */
abstract class UserTask {
    final Handler NetworkError;
    final UserAgentImpl JSONException;
    final UserAgentStore valueOf_3;
    final com.netflix.mediaclient.service.msl.MslAgent values_3;
    final UserStateDump AuthFailureError_3;
    final String NoConnectionError;

    UserTask(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent mslAgent) {
        this.NetworkError = handler;
        this.JSONException = userAgent;
        this.valueOf_3 = userAgent.Request$ResourceLocationType();
        this.values_3 = mslAgent;
        this.AuthFailureError_3 = userAgent.getStateDump();
        this.NoConnectionError = userAgent.a_().getPackageName();
    }

    /**
     * Fetches the account's profiles as the active profile and stores them; the callback (may be
     * null) gets the status through onComplete.
     */
    final void values(UserAgentCallback callback) {
        com.netflix.mediaclient.service.user.c.AccountDataRequest request = new com.netflix.mediaclient.service.user.c.AccountDataRequest((account, status) -> {
            if (status.isSuccess()) {
                valueOf_3.updateProfiles(account.NetworkError(), false);
            }
            EventSender.values(NetworkError, status, callback);
        });
        request.JSONException(valueOf_3.getActiveProfile());
        values_3.JSONException(request);
    }
}
