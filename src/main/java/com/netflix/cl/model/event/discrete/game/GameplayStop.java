package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;

/**
 * Event: gameplay stopped after the given duration.
 */
public final class GameplayStop extends DiscreteEvent {
    public GameplayStop(Long durationMs, String gameplayId) {
        put("durationMs", durationMs);
        put("gameplayId", gameplayId);
    }
}
