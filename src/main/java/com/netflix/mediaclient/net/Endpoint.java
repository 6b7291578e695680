package com.netflix.mediaclient.net;

/**
 * The server endpoint a request is sent to; each request names its own through ServerError().
 */
public enum Endpoint {
    BROWSE,
    CONFIG,
    LOGIN,
    LOGOUT,
    PROFILE_SWITCH,
    REFRESH_ACCOUNT,
    REGISTER_PUSH,
    REVOKE_PUSH,
    SESSION
}
