package com.netflix.mediaclient.service.user;

import android.content.Context;

/**
 * Writes the user agent's sign-in state to the debug log: the current profile, the user state,
 * whether the MSL agent holds a user id token for the profile, and the stored signed-in flag.
 */
public final class UserStateDump {
    private final Context context;
    private final com.netflix.mediaclient.service.AgentRegistry registry;

    UserStateDump(Context context, com.netflix.mediaclient.service.AgentRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    /** Dumps the state, naming the step that asks for it. */
    public void dump(String step) {
        UserAgent userAgent = registry.NetworkError(UserAgent.class);
        com.netflix.mediaclient.service.msl.MslAgent mslAgent = registry.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class);
        String profileGuid = userAgent == null ? null : userAgent.getCurrentProfileGuid();
        com.netflix.mediaclient.e.VolleyErrors.debug("nf_userAgent_state", "%s: profile=%s state=%s mslUser=%s loggedIn=%s", step, profileGuid,
                userAgent == null ? null : userAgent.getUserState(), mslAgent != null && mslAgent.valueOf(profileGuid),
                com.netflix.mediaclient.util.RenewUserAuthenticationData.getBoolean(context, "nf_user_status_loggedin"));
    }

    /** Dumps the state. */
    public void dump() {
        dump("state");
    }
}
