/*
 * Gson-bound holder of a support phone number, printed by toString; it stays null when the JSON
 * omits it.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.annotations.SerializedName;

public class CustomerSupportInfo {
    @SerializedName("phoneNumber")
    public String phoneNumber;

    public String toString() {
        return "CustomerSupportInfo{phoneNumber='" + this.phoneNumber + '\'' + '}';
    }
}
