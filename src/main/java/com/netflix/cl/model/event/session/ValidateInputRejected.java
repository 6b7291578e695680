package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.session.action.ValidateInput;

/**
 * Ends a ValidateInput session whose input was rejected.
 */
public final class ValidateInputRejected extends SessionEnded {
    public ValidateInputRejected(ValidateInput action, String errorCode) {
        super(action);
        put("errorCode", errorCode);
    }
}
