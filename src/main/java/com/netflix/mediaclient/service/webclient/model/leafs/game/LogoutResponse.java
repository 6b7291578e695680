/*
 * Gson model of the ngpLogout reply, where data.ngpLogout holds a message and a reason string. The
 * constructor parses the raw string into the AuthFailureError field.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;

public final class LogoutResponse {
    public RootResponse AuthFailureError;

    public static class NGPLogout {
        @SerializedName("message")
        public String message;
        @SerializedName("reason")
        public String reason;
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpLogout")
        public NGPLogout ngpLogout;
    }

    public LogoutResponse(String str) throws JsonSyntaxException {
        // Gson returns null for null or empty input, leaving AuthFailureError null; malformed JSON
        // throws JsonSyntaxException.
        this.AuthFailureError = JsonUtils.getGson().fromJson(str, RootResponse.class);
    }
}
