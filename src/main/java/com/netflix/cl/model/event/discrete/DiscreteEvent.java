package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.event.Event;

/**
 * An event of one moment, as opposed to the start or end of a session.
 */
public abstract class DiscreteEvent extends Event {
}
