package com.netflix.cl.model.game;

/**
 * Whether the user is engaged with the game (it is in the foreground).
 */
public enum EngagementType {
    active, inactive
}
