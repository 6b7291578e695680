/*
 * Parses a JSON login-configuration payload with the shared Gson instance into a tree of plain
 * field holders. RootResponse wraps Data, which holds the acquisition login configuration and a
 * list of countries. The constructor keeps the raw string next to the parsed tree, so callers can
 * use either. The SerializedName annotations, not the Java field names, decide which JSON keys
 * fill each field.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings;
import com.netflix.mediaclient.util.JsonUtils;

import java.util.List;

public class NgpLoginConfigurationResponse {
    public RootResponse rootResponse;
    /**
     * Raw payload exactly as passed to the constructor, kept alongside the parsed rootResponse.
     */
    public String values;

    public static class AcquisitionLoginConfiguration {
        @SerializedName("customerSupport")
        public CustomerSupportInfo customerSupport;
        @SerializedName("description")
        public LocalizedStrings description;
        @SerializedName("flowKey")
        public String flowKey;
        @SerializedName("password")
        public AcquisitionTextInputConfiguration password;
        @SerializedName("recaptchaConfiguration")
        public AcquisitionRecaptchaConfiguration recaptchaConfiguration;
        @SerializedName("title")
        public LocalizedStrings title;
        /**
         * Maps the JSON key "__typename", which cannot be written as a Java field name.
         */
        @SerializedName("__typename")
        public String typename;
        @SerializedName("userLoginId")
        public AcquisitionTextInputConfiguration userLoginId;

        public String toString() {
            return "AcquisitionLoginConfiguration{flowKey='" + this.flowKey + '\'' + ", title=" + this.title + ", description=" + this.description + ", userLoginId=" + this.userLoginId + ", password=" + this.password + ", recaptchaConfiguration=" + this.recaptchaConfiguration + ", customerSupport=" + this.customerSupport + ", typename='" + this.typename + '\'' + '}';
        }
    }

    public static class CountryName {
        @SerializedName("value")
        public String value;

        public String toString() {
            return "CountryName{value='" + this.value + '\'' + '}';
        }
    }

    public static class Countries {
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public CountryName name;
        @SerializedName("phoneCodePrefix")
        public String phoneCodePrefix;

        public String toString() {
            return "Countries{phoneCodePrefix='" + this.phoneCodePrefix + '\'' + ", code='" + this.code + '\'' + ", name=" + this.name + '}';
        }
    }

    public static class Data {
        /**
         * Filled from the JSON key "ngpLoginConfiguration"; renaming this field does not change
         * which key is read.
         */
        @SerializedName("ngpLoginConfiguration")
        public AcquisitionLoginConfiguration acquisitionLoginConfiguration;
        @SerializedName("countries")
        public List<Countries> countries;
    }

    public static class RootResponse {
        @SerializedName("data")
        public Data data;
    }

    /**
     * Gson leaves keys missing from the payload as null, so data and its members may be null. A
     * null or empty payload gives a null rootResponse, and malformed JSON throws
     * JsonSyntaxException.
     */
    public NgpLoginConfigurationResponse(String payload) throws JsonSyntaxException {
        this.values = payload;
        this.rootResponse = JsonUtils.getGson().fromJson(payload, RootResponse.class);
    }
}
