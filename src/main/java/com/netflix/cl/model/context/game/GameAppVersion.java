/*
 * Writes {"type":"GameAppVersion","version":v}, leaving out version when v is null.
 */
package com.netflix.cl.model.context.game;

import com.netflix.cl.model.context.CLContext;

/**
 * Context: the game's version.
 */
public final class GameAppVersion extends CLContext {
    public GameAppVersion(String version) {
        put("version", version);
    }
}
