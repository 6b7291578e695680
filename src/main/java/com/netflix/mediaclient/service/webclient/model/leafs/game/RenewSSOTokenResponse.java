/*
 * Parses the response body once, in the constructor, with the shared Gson instance. Nested classes
 * mirror the JSON path data.renewSSOToken, which holds ssoToken and reason.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;

/**
 * The renewSSOToken answer: a new token, or the reason it was not renewed.
 */
public final class RenewSSOTokenResponse {
    /**
     * Any level that the JSON omits is left null by Gson, so check data and renewSSOToken before
     * reading them.
     */
    public RootResponse NetworkError;

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("renewSSOToken")
        public RenewSSOToken renewSSOToken;
    }

    public static class RenewSSOToken {
        @SerializedName("ssoToken")
        public String ssoToken;
        @SerializedName("reason")
        public String reason;
    }

    public RenewSSOTokenResponse(String str) throws JsonSyntaxException {
        // A null body fails here with IllegalArgumentException; malformed JSON makes fromJson
        // throw JsonSyntaxException.
        if (str == null) {
            throw new IllegalArgumentException("response is null!");
        }
        this.NetworkError = JsonUtils.getGson().fromJson(str, RootResponse.class);
    }
}
