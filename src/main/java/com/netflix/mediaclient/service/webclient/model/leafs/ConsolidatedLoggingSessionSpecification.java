package com.netflix.mediaclient.service.webclient.model.leafs;

/**
 * How much of one kind of logging to drop: the chance (in percent) that a user session sends none
 * of it, and the chance that a single event is suppressed.
 */
public class ConsolidatedLoggingSessionSpecification {
    /** The kind of logging the specification is for. */
    public String type;
    public int disableChancePercentagePerUserSession;
    public int suppressPercentagePerEvent;
}
