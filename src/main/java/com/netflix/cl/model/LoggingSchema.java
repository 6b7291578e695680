package com.netflix.cl.model;

/**
 * The event schema a platform's events follow.
 */
public enum LoggingSchema {
    netflixApp
}
