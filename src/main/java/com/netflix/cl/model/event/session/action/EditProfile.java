/*
 * An action session that keeps the default isExclusive, so starting it doesn't end another open
 * EditProfile. Its previousSettings and settings are nested as JSON objects, and any unset setting
 * is absent from each.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.ProfileSettings;
import com.netflix.cl.model.event.session.Session;

/**
 * Action session: a profile's settings are being changed.
 */
public final class EditProfile extends Session {
    public EditProfile(AppView view, String profileGuid, ProfileSettings previousSettings, ProfileSettings settings,
                       CommandValue command, String trackingId) {
        put("view", view);
        put("profileGuid", profileGuid);
        put("previousSettings", previousSettings);
        put("settings", settings);
        put("command", command);
        put("trackingId", trackingId);
    }
}
