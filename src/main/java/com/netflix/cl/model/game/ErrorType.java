package com.netflix.cl.model.game;

/**
 * Area an ErrorOccurred event belongs to.
 */
public enum ErrorType {
    config, drm, identity, notification, profile
}
