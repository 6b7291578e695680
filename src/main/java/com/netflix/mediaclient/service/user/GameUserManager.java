/*
 * Adapts the user agent's callback calls to the SimpleCallback the SDK's screens pass: each
 * default method wraps that SimpleCallback in a user-agent callback (a UserAgentCallbackAdapter or
 * an NgpLoginConfigCallback), calls the matching user agent method, and forwards the outcome to
 * the SimpleCallback method named after the call. Success and failure of login and profile
 * selection reach the same method, so the receiver tells them apart only by the Status.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;

/**
 * The user agent as the SDK's screens use it: each call takes a SimpleCallback, told through the
 * method that names the call.
 */
public interface GameUserManager extends UserAgent {

    /** Callback of the screens' calls; each override handles the call it was passed to. */
    class SimpleCallback {
        /**
         * Every method here is empty, so a screen overrides only the outcomes it cares about and
         * the rest are dropped.
         */
        public void onLoginComplete(Status status) {
        }

        public void onLogoutComplete(Status status, String message) {
        }

        public void onProfileChangeComplete(Status status, String profileGuid, String profileName) {
        }

        public void onRefreshProfilesComplete(Status status) {
        }

        public void onLoginConfigResponse(Status status, NgpLoginConfigurationResponse response) {
        }
    }

    /**
     * The guid and name from either outcome are dropped; the screen gets only the status.
     */
    default void login(LoginParams params, SimpleCallback callback) {
        loginUser(params, new UserAgentCallbackAdapter() {
            @Override
            public void onSuccess(Status status, String guid, String name) {
                callback.onLoginComplete(status);
            }

            @Override
            public void onFailure(Status status, String guid, String name) {
                callback.onLoginComplete(status);
            }
        });
    }

    default void logout(SimpleCallback callback) {
        logoutUser(new UserAgentCallbackAdapter() {
            @Override
            public void onFailure(Status status, String message) {
                callback.onLogoutComplete(status, message);
            }
        });
    }

    /**
     * This resolves to the UserAgent overload that takes a UserAgentCallbackAdapter, not to
     * itself, and passes on the guid and name from both outcomes.
     */
    default void selectProfile(String profileGuid, String pin, SimpleCallback callback) {
        selectProfile(profileGuid, pin, new UserAgentCallbackAdapter() {
            @Override
            public void onSuccess(Status status, String guid, String name) {
                callback.onProfileChangeComplete(status, guid, name);
            }

            @Override
            public void onFailure(Status status, String guid, String name) {
                callback.onProfileChangeComplete(status, guid, name);
            }
        });
    }

    default void refreshProfiles(SimpleCallback callback) {
        refreshProfiles(new UserAgentCallbackAdapter() {
            @Override
            public void onComplete(Status status) {
                callback.onRefreshProfilesComplete(status);
            }
        });
    }

    default void registerLoginConfigCallback(SimpleCallback callback) {
        getNgpLoginConfiguration(new NgpLoginConfigCallback() {
            @Override
            public void onLoginConfigSuccess(NgpLoginConfigurationResponse loginConfig) {
                // The success callback carries no Status, so OK is supplied here; on failure the
                // response is null.
                callback.onLoginConfigResponse(com.netflix.mediaclient.android.app.Statuses.OK, loginConfig);
            }

            @Override
            public void onLoginConfigFail(Status status) {
                callback.onLoginConfigResponse(status, null);
            }
        });
    }
}
