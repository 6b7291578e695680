package com.netflix.mediaclient.service.user;

/**
 * What the login screen sends: the login id (email or phone number) and password, the phone
 * country, the reCAPTCHA outcome and the avatar size wanted with the profiles. The formatted
 * phone prefix and the flag (always false from the login screen) are not sent.
 */
public final class LoginParams {
    private final String userLoginId;
    private final String password;
    private final String countryIsoCode;
    private final int recaptchaTimeMs;
    private final String recaptchaToken;
    private final String recaptchaError;
    private final AvatarSize avatarSize;

    public LoginParams(String userLoginId, String password, String formattedCountryCode, String countryIsoCode,
                       boolean flag, int recaptchaTimeMs, String recaptchaToken, String recaptchaError,
                       AvatarSize avatarSize) {
        this.userLoginId = userLoginId;
        this.password = password;
        this.countryIsoCode = countryIsoCode;
        this.recaptchaTimeMs = recaptchaTimeMs;
        this.recaptchaToken = recaptchaToken;
        this.recaptchaError = recaptchaError;
        this.avatarSize = avatarSize;
    }

    public String valueOf() {
        return userLoginId;
    }

    public String NetworkError() {
        return password;
    }

    /** The ISO 3166-1 alpha-2 country of a phone login id, or null. */
    public String values() {
        return countryIsoCode;
    }

    public String AuthFailureError() {
        return recaptchaToken;
    }

    public String ParseError() {
        return recaptchaError;
    }

    public int JSONException() {
        return recaptchaTimeMs;
    }

    public AvatarSize Request$ResourceLocationType() {
        return avatarSize;
    }
}
