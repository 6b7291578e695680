package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;

/**
 * Event: the user signed out.
 */
public final class SignedOut extends DiscreteEvent {
}
