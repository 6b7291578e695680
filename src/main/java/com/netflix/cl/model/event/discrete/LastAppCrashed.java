package com.netflix.cl.model.event.discrete;

/**
 * Event: the previous run crashed; the report is the stored crash record.
 */
public final class LastAppCrashed extends DiscreteEvent {
    public LastAppCrashed(String crashReport) {
        put("crashReport", crashReport);
    }
}
