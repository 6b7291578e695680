/*
 * Contract for a command that is handed the listener it reports its result to.
 */
package com.netflix.mediaclient.service.user.b;

public interface Command {
    public void setListener(ResultListener listener);
}
