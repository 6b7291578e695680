package com.netflix.mediaclient.service.configuration;

/**
 * The server environment the app is set to; a logout sets it back to PROD.
 */
public enum ServerEnvironment {
    PROD("prod");

    private final String name;

    ServerEnvironment(String name) {
        this.name = name;
    }

    /** The name stored for the environment. */
    public final String AuthFailureError() {
        return this.name;
    }
}
