package com.netflix.cl.model.context;

/**
 * Context: the shared id of a launch from another Netflix app.
 */
public final class DeepLinkSharedContext extends CLContext {
    public DeepLinkSharedContext(String sharedUuid) {
        put("sharedUuid", sharedUuid);
    }
}
