/*
 * Gson model of a configuration object. It holds flags such as disableSso and isBlacklisted, a
 * forced device category, a country code, language data, revoked package names and logging session
 * specifications, each mapped by its SerializedName key. valueOf turns a JSON string into this
 * model.
 */
package com.netflix.mediaclient.service.webclient.model.leafs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.JsonUtils;
import com.netflix.mediaclient.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NgpConfigData {
    private static final String TAG = "NgpConfigData";
    @SerializedName("consolidated_logging_specification")
    public List<ConsolidatedLoggingSessionSpecification> consolidatedLoggingSpecification = new ArrayList<>();
    @SerializedName("disableDeviceId")
    public boolean disableDeviceId;
    @SerializedName("disableSharedLogout")
    public boolean disableSharedLogout;
    @SerializedName("disableSso")
    public boolean disableSso;
    @SerializedName("forcedDeviceCategory")
    public String forcedDeviceCategory;
    @SerializedName("geoCountryCode")
    public String geoCountryCode;
    @SerializedName("isBlacklisted")
    public boolean isBlacklisted;
    @SerializedName("enableWidevineL1")
    public boolean isWidevineL1Enabled;
    @SerializedName("nrmLanguages")
    public NrmLanguagesData nrmLanguagesData;
    @SerializedName("revokedPkgs")
    public List<String> revokedPkgList = new ArrayList<>();

    /* Falls back to a default instance when the input is empty or cannot be parsed. */
    public static NgpConfigData valueOf(String str) {
        NgpConfigData ngpConfigData;
        Gson gson = JsonUtils.getGson();
        // Blank input skips parsing and takes the default.
        if (StringUtils.isBlank(str)) {
            ngpConfigData = null;
        } else {
            try {
                // Malformed JSON, or JSON of the wrong shape, makes Gson throw; the exception is
                // caught below.
                ngpConfigData = gson.fromJson(str, NgpConfigData.class);
            } catch (Exception unused) {
                ngpConfigData = null;
            }
        }
        // Parsing an empty JsonObject gives every boolean false, every string and nrmLanguagesData
        // null, and both lists empty.
        return ngpConfigData == null ? gson.fromJson(new JsonObject(), NgpConfigData.class) : ngpConfigData;
    }
}
