package com.netflix.mediaclient.service.user;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

import org.json.JSONObject;

/**
 * A stored crash record (the JSON the crash handler wrote), the end of the profile's logging
 * session when the user's logging state is cleared, and the MSL user a request of the user agent
 * is sent as.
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

    /**
     * The MSL user a request is sent as: the given guid (else the provider's current one) with the
     * given user authentication data (null: the user id token the MSL agent holds for the guid).
     */
    public static MSLUserCredentialRegistry NetworkError(final String userId, final com.netflix.msl.f.UserAuthenticationData userAuthData, final ProfileGuidSource profile) {
        return new MSLUserCredentialRegistry() {
            @Override
            public com.netflix.msl.f.UserAuthenticationData JSONException() {
                return userAuthData;
            }

            @Override
            public String valueOf() {
                return userId != null ? userId : profile.valueOf();
            }
        };
    }
}
