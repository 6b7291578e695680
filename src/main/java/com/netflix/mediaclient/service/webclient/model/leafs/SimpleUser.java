/*
 * Holds a user's GUID and profile name, read through the User getters, and converts them to and
 * from a JSON string with the keys userGuid and profileName. The string constructor reads those
 * keys and toString writes them back, so new SimpleUser(u.toString()) carries the same values.
 */
package com.netflix.mediaclient.service.webclient.model.leafs;

import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.util.StringUtils;

import org.json.JSONObject;

public final class SimpleUser implements User {
    private String profileName;
    private String userGuid;

    @Override
    public final String getProfileName() {
        return this.profileName;
    }

    @Override
    public final String getUserGuid() {
        return this.userGuid;
    }

    /**
     * Blank input parses as an empty object. isNull is true for
     * both a missing key and JSON null, and either leaves that field null.
     */
    public SimpleUser(String str) {
        // Malformed text makes the JSONObject constructor throw; the exception is swallowed and
        // both fields stay null.
        try {
            JSONObject jSONObject = StringUtils.isBlank(str) ? new JSONObject() : new JSONObject(str);
            String str2 = null;
            this.userGuid = !jSONObject.isNull("userGuid") ? jSONObject.getString("userGuid") : null;
            if (!jSONObject.isNull("profileName")) {
                str2 = jSONObject.getString("profileName");
            }
            this.profileName = str2;
        } catch (org.json.JSONException unused) {
        }
    }

    public SimpleUser(String userGuid, String profileName) {
        this.userGuid = userGuid;
        this.profileName = profileName;
    }

    @Override
    public final String toString() {
        JSONObject jSONObject = new JSONObject();
        // put with a null value removes the key, so a null field is absent from the output, and
        // the string constructor reads it back as null.
        try {
            jSONObject.put("userGuid", getUserGuid());
            jSONObject.put("profileName", getProfileName());
        } catch (org.json.JSONException unused) {
        }
        return jSONObject.toString();
    }
}
