package com.netflix.cl.model.event.discrete;

/**
 * Event sent regularly while the game is played.
 */
public final class AppHeartbeat extends DiscreteEvent {
}
