package com.netflix.cl.model.game;

/**
 * How the user signs in.
 */
public enum AuthType {
    password, sso
}
