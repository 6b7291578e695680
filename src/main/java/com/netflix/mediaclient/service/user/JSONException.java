package com.netflix.mediaclient.service.user;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.session.ProfileGuid;

import org.json.JSONObject;

/**
 * A stored crash record (the JSON the crash handler wrote), and the end of the profile's logging
 * session when the user's logging state is cleared.
 */
public final class JSONException {
    private final JSONObject record;

    /**
     * Throws when the stored text is not a JSON object.
     */
    public JSONException(String storedRecord) throws org.json.JSONException {
        this.record = new JSONObject(storedRecord);
    }

    /**
     * The crash's stack trace, or null when the record holds none.
     */
    public String values() {
        return record.optString("stackTrace", null);
    }

    @Override
    public String toString() {
        return record.toString();
    }

    public static void AuthFailureError() {
        Logger.INSTANCE.endSessions(ProfileGuid.class);
    }
}
