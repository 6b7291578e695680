package com.netflix.mediaclient.service.webclient;

/**
 * Source of credential strings. CredentialSnapshot wraps one and snapshots three of them.
 */
public interface UserCredentialRegistry {
    boolean JSONException(com.netflix.mediaclient.util.AuthorizationCredentials exception);

    String valueOf();

    String b_();

    String AuthFailureError();

    String values();

    String NetworkError();
}
