package com.netflix.cl.model;

/**
 * The app kind a platform's events come from.
 */
public enum LoggingSource {
    androidGame
}
