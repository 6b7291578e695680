package com.netflix.cl.model.event;

import com.netflix.cl.model.Data;

/**
 * An event handed to the Logger. Its type is the class's simple name unless addContextType names
 * another.
 */
public abstract class Event extends Data {
    private String contextType;

    protected final void addContextType(String contextType) {
        this.contextType = contextType;
    }

    @Override
    protected final String getType() {
        return contextType != null ? contextType : getClass().getSimpleName();
    }
}
