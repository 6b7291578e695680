package com.netflix.cl.model.context.game;

import com.netflix.cl.model.context.CLContext;

/**
 * Context: the locale the game shows its text in, e.g. en_US.
 */
public final class GameTextLocale extends CLContext {
    public GameTextLocale(String locale) {
        put("locale", locale);
    }
}
