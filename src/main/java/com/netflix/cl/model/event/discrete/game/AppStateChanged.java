package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AppStateType;

/**
 * Event: the app moved between foreground and background during the given gameplay.
 */
public final class AppStateChanged extends DiscreteEvent {
    public AppStateChanged(String gameplayId, AppStateType newState, AppStateType oldState) {
        put("gameplayId", gameplayId);
        put("newState", newState);
        put("oldState", oldState);
    }
}
