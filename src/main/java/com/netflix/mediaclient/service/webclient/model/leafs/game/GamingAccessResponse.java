/*
 * Parses an ngpCheckAccess reply with the shared Gson and lifts its parts into fields read through
 * short getters: the limits ngpToken, the renewed access token string, and two objects built from
 * error data. The constructor does all the work once. Each field stays null when its source node
 * is missing, so a caller must null-check every getter. The AuthFailureError object takes the
 * action and the node's localized strings. The values object takes the limits reason and the
 * limits' own localized strings. Both receive the PlatformClientContext given at construction.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class GamingAccessResponse {
    private AuthFailureError accessDeniedError;
    private final PlatformClientContext platformContext;
    private String ngpToken = null;
    private values limitsExceededError = null;
    private NGPAccessToken renewedGamerAccessToken = null;

    /**
     * Null when the response carried no renewedAccessToken node.
     */
    public final String NetworkError() {
        NGPAccessToken nGPAccessToken = this.renewedGamerAccessToken;
        if (nGPAccessToken == null) {
            return null;
        }
        return nGPAccessToken.token;
    }

    public final values values() {
        return this.limitsExceededError;
    }

    public final AuthFailureError AuthFailureError() {
        return this.accessDeniedError;
    }

    public final String JSONException() {
        return this.ngpToken;
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpCheckAccess")
        public NgpCheckAccess ngpCheckAccess;
    }

    public static class NgpCheckAccess {
        @SerializedName("limits")
        public Limits limits;
        /**
         * Package-private; Gson still fills it from the localizedString key.
         */
        @SerializedName("localizedString")
        LocalizedStrings localizedStrings;
        @SerializedName("action")
        public String ngpAccessDeniedErrorAction;
        @SerializedName("renewedAccessToken")
        public NGPAccessToken renewedGamerAccessToken;
    }

    public static class Limits {
        @SerializedName("reason")
        public String NGPLimitsExceededError;
        @SerializedName("localizedString")
        LocalizedStrings localizedStrings;
        @SerializedName("ngpToken")
        public String ngpToken;
    }

    public static class NGPAccessToken {
        @SerializedName("token")
        public String token;
    }

    @Override
    public final String toString() {
        String str;
        try {
            // Serializes only the parsed ngpCheckAccess node; if Gson fails, the text null follows
            // the prefix.
            str = JsonUtils.getGson().toJson(this.ngpCheckAccess);
        } catch (Exception unused) {
            str = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("GamingAccessResponse=");
        sb.append(str);
        return sb.toString();
    }

    /**
     * Declared after the methods, yet still set to null before the constructor body runs, so the
     * checks there see either null or the parsed node.
     */
    private NgpCheckAccess ngpCheckAccess = null;

    public GamingAccessResponse(String str, PlatformClientContext platformClientContext) {
        this.platformContext = platformClientContext;
        // Gson returns null for an empty string. The null checks below then leave ngpCheckAccess,
        // and every field derived from it, null.
        RootResponse rootResponse = JsonUtils.getGson().fromJson(str, RootResponse.class);
        if (!(rootResponse == null || rootResponse.data == null || rootResponse.data.ngpCheckAccess == null)) {
            this.ngpCheckAccess = rootResponse.data.ngpCheckAccess;
        }
        NgpCheckAccess ngpCheckAccess = this.ngpCheckAccess;
        if (ngpCheckAccess != null) {
            if (ngpCheckAccess.limits != null) {
                // Taken from limits even when limits has no reason, so JSONException() can be set
                // while values() stays null.
                this.ngpToken = this.ngpCheckAccess.limits.ngpToken;
            }
            // Copied without a check; when renewedAccessToken is absent this is null, and
            // NetworkError() then returns null.
            this.renewedGamerAccessToken = this.ngpCheckAccess.renewedGamerAccessToken;
            if (this.ngpCheckAccess.ngpAccessDeniedErrorAction != null) {
                this.accessDeniedError = new AuthFailureError(this.platformContext, this.ngpCheckAccess.ngpAccessDeniedErrorAction, this.ngpCheckAccess.localizedStrings);
            }
            // Example: limits holding both reason and ngpToken sets both JSONException() and
            // values(); limits holding only ngpToken sets just the former.
            if (this.ngpCheckAccess.limits != null && this.ngpCheckAccess.limits.NGPLimitsExceededError != null) {
                this.limitsExceededError = new values(this.platformContext, this.ngpCheckAccess.limits.NGPLimitsExceededError, this.ngpCheckAccess.limits.localizedStrings);
            }
        }
    }
}
