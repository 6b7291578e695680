/*
 * Turns a JSON response string into nested holder classes with Gson: root, then data, then a
 * revokePushConsent object whose "infos" array fills a device-info list.
 */
package com.netflix.mediaclient.service.msg;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;

import java.util.List;

public final class RevokePushConsentResponse {
    public RootResponse root;

    /**
     * The constructor does the parsing, so root is set from Gson's result before any caller can
     * read it.
     */
    public RevokePushConsentResponse(String str) {
        this.root = JsonUtils.getGson().fromJson(str, RootResponse.class);
    }

    public class RevokePushConsent {
        @SerializedName("infos")
        List<PushDeviceInfoOutput> deviceInfos;
        @SerializedName("AuthFailureError")
        RevokePushConsentResponse response;
    }

    public static class Data {
        @SerializedName("revokePushConsent")
        RevokePushConsent revokePushConsent;
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }
}
