package com.netflix.mediaclient.service.user.b;

import android.content.Context;

import com.netflix.mediaclient.service.user.UserAgentStore;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.mediaclient.util.l10n.UserLocale;

import java.util.Locale;

/**
 * The user's settings: the app language (the current profile's, else the device's). Also picks
 * the command that ends the user agent's start-up.
 */
public final class UserSettings {
    private final Locale deviceLocale;
    private String profileLanguage;

    public UserSettings(Context context) {
        this.deviceLocale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
    }

    public synchronized UserLocale AuthFailureError() {
        return new UserLocale(profileLanguage != null ? profileLanguage : deviceLocale.toLanguageTag());
    }

    /** Takes the current profile's language; a blank one leaves the language as it is. */
    public synchronized void JSONException(String language) {
        if (StringUtils.isNotBlank(language)) {
            this.profileLanguage = language;
        }
    }

    /** Back to the device's language (logout). */
    public synchronized void JSONException() {
        this.profileLanguage = null;
    }

    /**
     * With no stored profile there is nothing to load; when the MSL agent holds the stored
     * profile's user, its profiles are refreshed; otherwise that user is recovered first.
     */
    public static Command startupCommand(com.netflix.mediaclient.service.AgentRegistry registry, UserAgentStore store) {
        String profileGuid = store.getCurrentProfileId();
        if (StringUtils.isBlank(profileGuid)) {
            return new NotifyCommand(registry);
        }
        if (registry.NetworkError(com.netflix.mediaclient.service.msl.MslAgent.class).valueOf(profileGuid)) {
            return new RefreshProfilesCommand(registry);
        }
        return new UserRecoveryTask(registry, profileGuid);
    }
}
