/*
 * Gson-bound reCAPTCHA settings: a site key and a timeout in milliseconds, both printed by
 * toString.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.annotations.SerializedName;

public class AcquisitionRecaptchaConfiguration {
    @SerializedName("siteKey")
    public String siteKey;
    /**
     * Stays 0 when the JSON omits timeoutMs.
     */
    @SerializedName("timeoutMs")
    public int timeoutMs;

    public String toString() {
        return "AcquisitionRecaptchaConfiguration{siteKey='" + this.siteKey + '\'' + ", timeoutMs=" + this.timeoutMs + '}';
    }
}
