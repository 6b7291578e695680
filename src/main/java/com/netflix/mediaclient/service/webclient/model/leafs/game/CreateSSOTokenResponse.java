/*
 * Parses a createSSOToken reply with the shared Gson into RootResponse, so the token string sits
 * at valueOf.data.createSSOToken.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;

public final class CreateSSOTokenResponse {
    public RootResponse valueOf;

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("createSSOToken")
        public String createSSOToken;
    }

    public CreateSSOTokenResponse(String str) throws JsonSyntaxException {
        // Null input throws IllegalArgumentException. Malformed JSON surfaces as
        // JsonSyntaxException, and an empty string makes Gson return null, which leaves valueOf
        // null.
        if (str != null) {
            this.valueOf = JsonUtils.getGson().fromJson(str, RootResponse.class);
            return;
        }
        throw new IllegalArgumentException("response is null!");
    }
}
