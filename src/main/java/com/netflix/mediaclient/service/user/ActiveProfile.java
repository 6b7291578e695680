package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;

/**
 * The active profile: its guid is the MSL user the user agent's requests go out as, kept in the
 * prefs under "useragent_current_profile_id". It brings no user authentication data of its own
 * (the MSL agent holds the user id token for the guid); its cookie credentials are the ones the
 * user agent holds for the guid.
 */
public final class ActiveProfile implements MSLUserCredentialRegistry, UserCredentialRegistry, ProfileGuidSource {
    private static final String PREF_PROFILE_ID = "useragent_current_profile_id";
    private final Context context;
    private final com.netflix.mediaclient.service.AgentRegistry registry;
    private String profileGuid;

    ActiveProfile(Context context, com.netflix.mediaclient.service.AgentRegistry registry) {
        this.context = context;
        this.registry = registry;
        this.profileGuid = RenewUserAuthenticationData.getString(context, PREF_PROFILE_ID, null);
    }

    public synchronized void JSONException(String profileGuid) {
        this.profileGuid = profileGuid;
        RenewUserAuthenticationData.putString(context, PREF_PROFILE_ID, profileGuid);
    }

    @Override
    public synchronized String valueOf() {
        return profileGuid;
    }

    /** Forgets the active profile (logout). */
    public synchronized void ParseError() {
        this.profileGuid = null;
        RenewUserAuthenticationData.remove(context, PREF_PROFILE_ID);
    }

    @Override
    public com.netflix.msl.f.UserAuthenticationData JSONException() {
        return null;
    }

    private UserCredentialRegistry cookies() {
        UserAgent userAgent = registry.NetworkError(UserAgent.class);
        return userAgent == null ? null : userAgent.getUserCredentialRegistry(valueOf());
    }

    @Override
    public boolean JSONException(com.netflix.mediaclient.util.AuthorizationCredentials credentials) {
        UserCredentialRegistry cookies = cookies();
        return cookies != null && cookies.JSONException(credentials);
    }

    @Override
    public String b_() {
        UserCredentialRegistry cookies = cookies();
        return cookies == null ? null : cookies.b_();
    }

    @Override
    public String AuthFailureError() {
        UserCredentialRegistry cookies = cookies();
        return cookies == null ? null : cookies.AuthFailureError();
    }

    @Override
    public String values() {
        UserCredentialRegistry cookies = cookies();
        return cookies == null ? null : cookies.values();
    }

    @Override
    public String NetworkError() {
        UserCredentialRegistry cookies = cookies();
        return cookies == null ? null : cookies.NetworkError();
    }
}
