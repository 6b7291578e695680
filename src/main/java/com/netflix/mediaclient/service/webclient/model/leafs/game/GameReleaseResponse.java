/*
 * Gson model of an ngpReleaseAccess reply, nesting data and a message string. toString prefixes
 * GameReleaseResponse= to the Gson JSON of the object.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;

public final class GameReleaseResponse {
    private RootResponse response;

    /**
     * Innermost node; message is the only value it carries.
     */
    public static class ReleaseNgpAccess {
        @SerializedName("message")
        public String message;
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpReleaseAccess")
        public ReleaseNgpAccess releaseNgpAccess;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GameReleaseResponse=");
        sb.append(JsonUtils.getGson().toJson(this));
        return sb.toString();
    }
}
