/*
 * Nests the failed session under "session" through SessionEnded, then adds errorCode; getSession
 * returns that same session object.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.model.event.session.SessionEnded;

/**
 * Ends an action session that failed.
 */
public final class ActionFailed extends SessionEnded {
    public ActionFailed(Session action, String errorCode) {
        super(action);
        put("errorCode", errorCode);
    }
}
