package com.netflix.cl.model;

/**
 * Kind of input a ValidateInput session checks.
 */
public enum InputKind {
    publicHandle
}
