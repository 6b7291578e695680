/*
 * Switches the signed-in account to another profile over MSL. NetworkError checks the target guid
 * and the active profile's MSL user id, records the pair, and attaches credentials built for the
 * target guid to a ProfileSwitchRequest before handing it to values_3. When the request answers,
 * onProfileSelected either copies the returned gamer ids and access token into the target profile
 * and switches to it, or picks a recovery step and a status for the failure. Early rejections and
 * both outcomes of the request end in notifyResult.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.StringUtils;

public final class ProfileSelector extends UserTask implements ProfileSelection {
    /**
     * Gets onRequest() before each switch request is built. UserAgentImpl.selectProfile supplies
     * it from the agent registry's RetryAgent.
     */
    private final com.netflix.mediaclient.service.e.RetryAgent serviceAgent;

    public ProfileSelector(Handler handler, UserAgentImpl userAgentImpl, com.netflix.mediaclient.service.msl.MslAgent mslAgent, com.netflix.mediaclient.service.e.RetryAgent serviceAgent) {
        super(handler, userAgentImpl, mslAgent);
        this.serviceAgent = serviceAgent;
    }

    @Override
    public final void NetworkError(String profileGuid, String profileData, UserAgentCallback callback) {
        // An unknown profile, a null guid or a rejected MSL user id each fail with SWITCH_PROFILE_UNKNOWN_ID.
        // None of them sends a request.
        UserProfile userProfile = valueOf_3.getProfile(profileGuid);
        if (userProfile == null) {
            notifyResult(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_UNKNOWN_ID, callback);
            return;
        }
        if (profileGuid == null) {
            notifyResult(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_UNKNOWN_ID, callback);
            return;
        }
        // The user id comes from the currently active profile, not from the target profile.
        String mslUserId = valueOf_3.getActiveProfile().valueOf();
        if (StringUtils.isBlank(mslUserId)) {
            notifyResult(com.netflix.mediaclient.android.app.Statuses.SWITCH_PROFILE_UNKNOWN_ID, callback);
            return;
        }
        // serviceAgent.onRequest() runs before the switch is recorded or sent.
        this.serviceAgent.onRequest();
        // Runs only when the request completes. It captures the profile object looked up above, so
        // the success path updates that same instance.
        com.netflix.mediaclient.service.user.c.ProfileSwitchRequest.ProfileSwitchCallback onSwitchDone = (status, result) -> onProfileSelected(userProfile,
                profileGuid, profileData, callback, status, result);
        this.values_3.values(mslUserId, profileGuid);
        // Resolves only to the target guid, so the credentials built next belong to the profile
        // being switched to, not the active one.
        ProfileGuidSource profileIdProvider = new ProfileGuidSource() {
            @Override
            public String valueOf() {
                return profileGuid;
            }
        };
        com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry credentials = com.netflix.mediaclient.service.user.JSONException.NetworkError(profileGuid, null, profileIdProvider);
        this.JSONException.NoConnectionError();
        com.netflix.mediaclient.service.msl.d.MslUserRequest<?> switchRequest = new com.netflix.mediaclient.service.user.c.ProfileSwitchRequest(profileGuid,
                profileData, onSwitchDone);
        // Credentials are set on the request before values_3.JSONException receives it.
        switchRequest.JSONException(credentials);
        this.values_3.JSONException(switchRequest);
    }

    /**
     * Reports the status and the current profile to the caller's callback through EventSender. It
     * then tells PinCache, with the set from TimeoutError(), that the current profile changed.
     */
    private void notifyResult(Status status, UserAgentCallback callback) {
        EventSender.AuthFailureError(this.NetworkError, status, this.valueOf_3.getCurrentProfile(), callback);
        PinCache.notifyCurrentProfileUpdated(this.NetworkError, this.JSONException.TimeoutError(), status);
    }

    private void onProfileSelected(UserProfile userProfile, String profileGuid, String profileData, UserAgentCallback callback, Status status, com.netflix.mediaclient.service.user.c.ProfileSwitchRequest.ProfileInfo result) {
        // A null result counts as a failure even when the status reports success.
        if (!status.isSuccess() || result == null) {
            Status resultStatus = status;
            Status reinitForVppa = com.netflix.mediaclient.android.app.Statuses.MSL_SWITCH_PROFILE_FAILED;
            // For a profile-list refresh or a missing customer, values(null) is called and the
            // caller still gets the original status.
            if (status.getStatusCode() == StatusCode.MSL_REFRESH_PROFILE_LIST || status.getStatusCode() == StatusCode.CUSTOMER_NOT_FOUND) {
                status.getStatusCode();
                values(null);
            } else if (status.getStatusCode() == StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                this.JSONException.requestMslLogout();
            } else if (!this.valueOf_3.isProfileSwitched()) {
                // Reached only when no switch has been recorded yet. The caller then gets
                // MSL_SWITCH_PROFILE_FAILED and logout is requested. After a recorded switch, the
                // original status passes through with no logout.
                resultStatus = reinitForVppa;
                this.JSONException.requestMslLogout();
            }
            notifyResult(resultStatus, callback);
            return;
        }
        result.toString();
        // The returned ids and token are set before savePin and switchProfile, so the profile
        // handed to switchProfile already carries them.
        userProfile.setGamerProfileId(result.getGamerProfileId());
        userProfile.setLoggingId(result.getLoggingId());
        userProfile.setGamerAccessToken(result.getAccessToken());
        userProfile.setUcid(result.getUcid());
        this.valueOf_3.savePin(profileGuid, profileData);
        this.valueOf_3.switchProfile(profileGuid, userProfile);
        notifyResult(status, callback);
    }
}
