/*
 * Presents a fixed view of a UserCredentialRegistry: the three strings named userToken, userId and
 * authToken are read once. Credential checks through JSONException, and the AuthFailureError and
 * b_ getters, still reach the wrapped registry on each call.
 */
package com.netflix.mediaclient.service.webclient;

/* Keeps the values read from the wrapped registry at construction; the rest is delegated. */
public final class CredentialSnapshot implements UserCredentialRegistry {
    private String authToken;
    private UserCredentialRegistry delegate;
    private String userId;
    private String userToken;

    public CredentialSnapshot(UserCredentialRegistry userCredentialRegistry) {
        this.delegate = userCredentialRegistry;
        UserCredentialRegistry userCredentialRegistry2 = this.delegate;
        // With a null registry, all three copied fields stay null.
        if (userCredentialRegistry2 != null) {
            this.userToken = userCredentialRegistry2.NetworkError();
            this.userId = userCredentialRegistry.values();
            this.authToken = userCredentialRegistry.valueOf();
        }
    }

    @Override
    public String AuthFailureError() {
        return this.delegate.AuthFailureError();
    }

    @Override
    public String b_() {
        return this.delegate.b_();
    }

    @Override
    public String NetworkError() {
        // Returns the copy taken at construction, not the registry's current value.
        return this.userToken;
    }

    @Override
    public String valueOf() {
        return this.authToken;
    }

    @Override
    public String values() {
        return this.userId;
    }

    @Override
    public boolean JSONException(com.netflix.mediaclient.util.AuthorizationCredentials exception) {
        return this.delegate.JSONException(exception);
    }
}
