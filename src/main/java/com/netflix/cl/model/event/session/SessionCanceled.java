/*
 * Writes the cancelled session nested under "session", with that session's own type.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;

/**
 * Logged by Logger.cancelSession.
 */
public final class SessionCanceled extends Event {
    public SessionCanceled(Session session) {
        put("session", session);
    }
}
