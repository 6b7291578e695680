package com.netflix.cl.model.pft;

/**
 * Kind of performance test run.
 */
public enum RunType {
    development
}
