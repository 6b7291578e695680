package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.msl.MslException;

/**
 * Shared profile-result handling that records primary-profile switches, saves the profile list and
 * current guid, then reports the outcome to the callback.
 */
public abstract class BaseProfileTask extends com.netflix.mediaclient.service.user.UserTask {

    public interface Callback {
        void onSuccess();

        void onFailure(Status result);
    }

    BaseProfileTask(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent mslAgent) {
        super(handler, userAgent, mslAgent);
    }

    protected final void handleProfile(final com.netflix.nfgsdk.internal.graphql.data.d.Request profile, Callback notifier) {
        // Check if we are switching primary profiles
        Context context = JSONException.values_3;
        String currentPrimaryProfileGuid = com.netflix.mediaclient.util.RenewUserAuthenticationData.getString(context, "pref_last_primary_guid", null);
        String newPrimaryProfileGuid = profile.AuthFailureError();
        final boolean isPrimaryProfileSwitched;
        // With no stored primary guid, the first one seen is saved but is not counted as a switch.
        if (currentPrimaryProfileGuid == null) {
            isPrimaryProfileSwitched = false;
            com.netflix.mediaclient.util.RenewUserAuthenticationData.putString(context, "pref_last_primary_guid", newPrimaryProfileGuid);
        } else if (!currentPrimaryProfileGuid.equals(newPrimaryProfileGuid)) {
            // The stored guid is overwritten before the switch is flagged, so the next call
            // compares against the new value.
            com.netflix.mediaclient.util.RenewUserAuthenticationData.putString(context, "pref_last_primary_guid", newPrimaryProfileGuid);
            isPrimaryProfileSwitched = true;
        } else {
            isPrimaryProfileSwitched = false;
        }
        JSONException.AuthFailureError(isPrimaryProfileSwitched);

        // Save profile list
        valueOf_3.setProfiles(profile.NetworkError());

        // Save the current user profile guid.
        valueOf_3.setUser(profile.values());

        // A current profile is required
        UserProfile currentProfile = profile.valueOf();
        // The profile list and current guid are already saved at this point, so they stay updated
        // even when this fails.
        if (currentProfile == null) {
            notifier.onFailure(com.netflix.mediaclient.android.app.Statuses.PRIMARY_PROFILE_NOT_FOUND);
            return;
        }

        try {
            // Check if we only have a temp profileId. If yes we want to update to a correct one
            String mslProfileId = JSONException.getMSLUserCredentialRegistry().valueOf();
            // If there is a profile id, but not a tempId, we return here, not updating the profile ID
            if (StringUtils.isNotBlank(mslProfileId)) {
                // When the check passes and the id is not TEMP_PROFILE_ID, the saved account is
                // reported as a success without touching the id.
                if (!"TEMP_PROFILE_ID".equals(mslProfileId)) {
                    notifier.onSuccess();
                    return;
                }
            }
            // If we have a temp user, store the correct userId
            this.values_3.JSONException("TEMP_PROFILE_ID", currentProfile.getProfileGuid());
            // Store the real Id
            valueOf_3.getActiveProfile().JSONException(currentProfile.getProfileGuid());
            String id = NoConnectionError;
            valueOf_3.getActiveProfile().valueOf();
            AuthFailureError_3.dump();
            valueOf_3.setCurrentProfile(valueOf_3.getActiveProfile().valueOf(), ProfileSetReason.login);
            notifier.onSuccess();
        } catch (MslException e) {
            // Only an MslException from this block becomes a failure status; any other exception
            // propagates to the caller.
            notifier.onFailure(new com.netflix.mediaclient.android.app.NetflixStatus(StatusCode.MSL_FAILED_TO_UPDATE_USER_ID));
        }
    }
}
