package com.netflix.cl.model.event.session.action.pft;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.model.pft.RunType;

/**
 * Action session of a performance test run: events logged during the run list it.
 */
public final class RunTest extends Session {
    public RunTest(AppView view, CommandValue command, RunType runType, String runId, String scenario, String label,
                   String trackingId) {
        put("view", view);
        put("command", command);
        put("runType", runType);
        put("runId", runId);
        put("scenario", scenario);
        put("label", label);
        put("trackingId", trackingId);
    }
}
