package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;

/**
 * A game error: the status name and its numeric code, whether the user was shown it, and the CL
 * error behind it.
 */
public final class Error extends Data {
    public Error(String name, String code, Boolean isDisplayed, com.netflix.cl.model.Error cause) {
        put("name", name);
        put("code", code);
        put("isDisplayed", isDisplayed);
        put("cause", cause);
    }
}
