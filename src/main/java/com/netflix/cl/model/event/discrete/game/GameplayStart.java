/*
 * GameplayStop and AppStateChanged carry the same gameplayId key for the gameplay they name.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;

/**
 * Event: gameplay started.
 */
public final class GameplayStart extends DiscreteEvent {
    public GameplayStart(String gameplayId) {
        put("gameplayId", gameplayId);
    }
}
