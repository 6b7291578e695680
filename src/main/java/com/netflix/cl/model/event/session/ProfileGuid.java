package com.netflix.cl.model.event.session;

/**
 * The session of the current profile. Starting one ends the previous profile's session.
 */
public final class ProfileGuid extends Session {
    public ProfileGuid(String profileGuid) {
        put("profileGuid", profileGuid);
    }

    @Override
    public boolean isExclusive() {
        return true;
    }
}
