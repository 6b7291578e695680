package com.netflix.mediaclient.util.d;

/**
 * Error categories reported with a failure.
 */
public enum ErrorCategory {
    clientFailure
}
