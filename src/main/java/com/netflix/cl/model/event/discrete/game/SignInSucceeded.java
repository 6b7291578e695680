/*
 * Counterpart of SignInFailed with the same authType field, written as the AuthType constant's
 * name.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AuthType;

/**
 * Event: signing in succeeded.
 */
public final class SignInSucceeded extends DiscreteEvent {
    public SignInSucceeded(AuthType authType) {
        put("authType", authType);
    }
}
