package com.netflix.cl.model.event.discrete;

/**
 * Event: an exception occurred; the error is a CL error's JSON.
 */
public final class ExceptionOccurred extends DiscreteEvent {
    public ExceptionOccurred(Boolean isFatal, String error) {
        put("isFatal", isFatal);
        put("error", error);
    }
}
