package com.netflix.cl.model.context;

/**
 * Context: the device's id.
 */
public final class Device extends CLContext {
    public Device(String deviceId) {
        put("deviceId", deviceId);
    }
}
