package com.netflix.mediaclient.service;

public interface VolleyError {
    /**
     * True once the agent's init has finished successfully.
     */
    boolean ServerError();
}
