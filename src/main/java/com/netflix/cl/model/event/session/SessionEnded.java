package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;

/**
 * Logged when a session ends; subclasses say how it ended.
 */
public class SessionEnded extends Event {
    private final Session session;

    public SessionEnded(Session session) {
        this.session = session;
        put("session", session);
    }

    public final Session getSession() {
        return session;
    }
}
