package com.netflix.android.api.player;

public interface PlayerIdentity {
    String getPlayerId();

    /** null when the player has no handle. */
    String getHandle();
}
