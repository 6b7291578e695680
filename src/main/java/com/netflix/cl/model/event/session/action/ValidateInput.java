package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.InputKind;
import com.netflix.cl.model.event.session.Session;

/**
 * Action session: the user's input of the given kind is being checked.
 */
public final class ValidateInput extends Session {
    public ValidateInput(AppView view, InputKind inputKind, String inputValue, CommandValue command, String trackingId) {
        put("view", view);
        put("inputKind", inputKind);
        put("inputValue", inputValue);
        put("command", command);
        put("trackingId", trackingId);
    }
}
