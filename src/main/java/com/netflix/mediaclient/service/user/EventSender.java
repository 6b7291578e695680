package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.UserProfileData;
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the user agent: the stored profile list, the handle and shared-logout checks, and the
 * results posted to callbacks on the agent's handler.
 */
public final class EventSender {
    private EventSender() {
    }

    /** The profiles stored as a JSON array, or null when the text is no such array. */
    static List<UserProfile> valueOf(String profilesJson) {
        try {
            JSONArray array = new JSONArray(profilesJson);
            List<UserProfile> profiles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                profiles.add(new UserProfileData(array.getJSONObject(i)));
            }
            return profiles;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Stores the profiles (each profile's toString() is its JSON) under useragent_userprofiles_data. */
    static void NetworkError(Context context, List<UserProfile> profiles) {
        JSONArray array = new JSONArray();
        for (UserProfile profile : profiles) {
            try {
                array.put(new JSONObject(profile.toString()));
            } catch (org.json.JSONException ignored) {
            }
        }
        RenewUserAuthenticationData.putString(context, "useragent_userprofiles_data", array.toString());
    }

    /** True when the profile must have a public handle and has none yet. */
    public static boolean valueOf(UserProfile profile) {
        HandleConfiguration configuration = profile.getHandleConfiguration();
        return configuration != null && configuration.isHandleRequired() && StringUtils.isBlank(profile.getFullHandle());
    }

    /** True when another app signed out after this app's last sign-in attempt. */
    static boolean JSONException(Context context, NgpStoreApi.LogoutStoreBlob logoutStoreBlob) {
        return logoutStoreBlob != null && logoutStoreBlob.sharedSignOutTime
                > RenewUserAuthenticationData.getLong(context, "pref_ngp_logout_serviced_time", 0L);
    }

    static void NetworkError(Handler handler, boolean needLogout, UserAgent.SharedLogoutCheckCallback callback) {
        handler.post(() -> callback.onSharedLogoutCheckDone(needLogout));
    }

    /** A finished login: onSuccess or onFailure with the account's guid and name. */
    static void JSONException(Handler handler, Status status, User user, UserAgentCallback callback) {
        notify(handler, status, user == null ? null : user.getUserGuid(), user == null ? null : user.getProfileName(), callback);
    }

    /** A finished profile selection: onSuccess or onFailure with the profile's guid and name. */
    static void AuthFailureError(Handler handler, Status status, UserProfile profile, UserAgentCallback callback) {
        notify(handler, status, profile == null ? null : profile.getProfileGuid(), profile == null ? null : profile.getProfileName(), callback);
    }

    /** A finished profile refresh: onComplete. */
    static void values(Handler handler, Status status, UserAgentCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onComplete(status));
        }
    }

    private static void notify(Handler handler, Status status, String guid, String name, UserAgentCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(() -> {
            if (status.isSuccess()) {
                callback.onSuccess(status, guid, name);
            } else {
                callback.onFailure(status, guid, name);
            }
        });
    }
}
