/*
 * Writes {"type":"GameSdkVersion","version":v}, leaving out version when v is null.
 */
package com.netflix.cl.model.context.game;

import com.netflix.cl.model.context.CLContext;

/**
 * Context: the SDK's version.
 */
public final class GameSdkVersion extends CLContext {
    public GameSdkVersion(String version) {
        put("version", version);
    }
}
