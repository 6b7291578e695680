/*
 * Gson-bound length limits and a validation pattern for one login field, all printed by toString.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.annotations.SerializedName;

/**
 * The rules for one login form field.
 */
public class AcquisitionTextInputConfiguration {
    /**
     * Missing limits stay 0, because Gson leaves absent int fields at their default.
     */
    @SerializedName("minLength")
    public int minLength;
    @SerializedName("maxLength")
    public int maxLength;
    /**
     * Kept as a plain string; nothing here compiles or applies it.
     */
    @SerializedName("validationPattern")
    public String validationPattern;

    public String toString() {
        return "AcquisitionTextInputConfiguration{minLength=" + this.minLength + ", maxLength=" + this.maxLength + ", validationPattern='" + this.validationPattern + '\'' + '}';
    }
}
