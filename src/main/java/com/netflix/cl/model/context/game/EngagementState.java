package com.netflix.cl.model.context.game;

import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.model.game.EngagementType;

/**
 * Context: whether the user is engaged with the game.
 */
public final class EngagementState extends CLContext {
    public EngagementState(EngagementType engagementType) {
        put("engagementType", engagementType);
    }
}
