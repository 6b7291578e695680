package com.netflix.cl.model.context;

import com.netflix.cl.model.Data;

/**
 * A context: state the Logger attaches to every event logged while it is current. The Logger
 * holds at most one context of each class; its type is the class's simple name.
 */
public abstract class CLContext extends Data {
    @Override
    protected final String getType() {
        return getClass().getSimpleName();
    }
}
