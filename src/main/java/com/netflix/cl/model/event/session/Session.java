package com.netflix.cl.model.event.session;

import com.netflix.cl.model.Data;

/**
 * A session: it is open from Logger.startSession until it is ended or cancelled, and every event
 * logged meanwhile lists it. Its type is the class's simple name.
 */
public abstract class Session extends Data {
    /**
     * An exclusive session ends the open session of its own class when it starts.
     */
    public boolean isExclusive() {
        return false;
    }

    @Override
    protected final String getType() {
        return getClass().getSimpleName();
    }
}
