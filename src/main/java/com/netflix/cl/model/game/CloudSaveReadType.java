package com.netflix.cl.model.game;

/**
 * Cloud save read operation.
 */
public enum CloudSaveReadType {
    getIds, readId
}
