package com.netflix.cl.model.game;

/**
 * Whether a cloud save event logs the request (sent) or its response (received).
 */
public enum CloudSaveRequestStatus {
    received, sent
}
