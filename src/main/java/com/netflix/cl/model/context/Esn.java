package com.netflix.cl.model.context;

/**
 * Context: the device's ESN.
 */
public final class Esn extends CLContext {
    public Esn(String esn) {
        put("esn", esn);
    }
}
