package com.netflix.cl.model.context;

/**
 * Context: the display size in pixels.
 */
public final class ScreenResolution extends CLContext {
    public ScreenResolution(long width, long height) {
        put("width", width);
        put("height", height);
    }
}
