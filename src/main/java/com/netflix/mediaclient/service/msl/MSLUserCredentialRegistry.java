/*
 * Interface with two methods, returning user authentication data and a string.
 */
package com.netflix.mediaclient.service.msl;

public interface MSLUserCredentialRegistry {
    com.netflix.msl.f.UserAuthenticationData JSONException();

    String valueOf();
}
