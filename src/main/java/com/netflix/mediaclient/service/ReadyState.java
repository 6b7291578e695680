package com.netflix.mediaclient.service;

public interface ReadyState {
    /**
     * True once the agent's init has finished successfully.
     */
    boolean ServerError();
}
