/*
 * Unlike SignInFailed, it also carries an Error; keys come out as type, error, authType in put
 * order, and null values are dropped.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AuthType;
import com.netflix.cl.model.game.Error;

/**
 * Event: signing in failed with the given error.
 */
public final class SignedInFailedWithErrors extends DiscreteEvent {
    public SignedInFailedWithErrors(Error error, AuthType authType) {
        put("error", error);
        put("authType", authType);
    }
}
