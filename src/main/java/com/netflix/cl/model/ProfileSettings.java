/*
 * Serializes a profile's settings as a Data object that EditProfile nests under previousSettings
 * and settings; the JSON keys keep the constructor's order.
 */
package com.netflix.cl.model;

/**
 * Profile settings an EditProfile session names; unset ones are left out.
 */
public final class ProfileSettings extends Data {
    public ProfileSettings(String profileName, String avatarKey, String publicHandle, String language, Boolean isKids,
                           String maturityLevel, Boolean autoplayNextEpisode, Boolean autoplayPreviews) {
        put("profileName", profileName);
        put("avatarKey", avatarKey);
        put("publicHandle", publicHandle);
        put("language", language);
        // Boolean, not boolean, so an unknown value can be null and left out by put.
        put("isKids", isKids);
        put("maturityLevel", maturityLevel);
        put("autoplayNextEpisode", autoplayNextEpisode);
        put("autoplayPreviews", autoplayPreviews);
    }
}
