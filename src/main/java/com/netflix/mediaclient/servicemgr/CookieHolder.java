package com.netflix.mediaclient.servicemgr;

/**
 * Holds the cookies of the accounts signed in on this device.
 */
public interface CookieHolder {
    /** The cookies of the account, or null when none are held. */
    com.netflix.mediaclient.util.AuthorizationCredentials getCookies(String userGuid);
}
