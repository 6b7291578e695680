package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.Error;
import com.netflix.cl.model.game.ErrorType;

/**
 * Event: an error of the given area occurred.
 */
public final class ErrorOccurred extends DiscreteEvent {
    public ErrorOccurred(ErrorType errorType, Error error) {
        put("errorType", errorType);
        put("error", error);
    }
}
