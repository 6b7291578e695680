/*
 * Nests the started session, its type and fields, under the "session" key.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;

/**
 * Logged by Logger.startSession.
 */
public final class SessionStarted extends Event {
    public SessionStarted(Session session) {
        put("session", session);
    }
}
