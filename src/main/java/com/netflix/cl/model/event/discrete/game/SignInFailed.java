/*
 * Writes the auth type by its enum name; a null authType leaves only the type key.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AuthType;

/**
 * Event: signing in failed.
 */
public final class SignInFailed extends DiscreteEvent {
    public SignInFailed(AuthType authType) {
        put("authType", authType);
    }
}
