package com.netflix.mediaclient.util.l10n;

import java.util.Locale;

/**
 * The locale the SDK's screens and requests use: a BCP 47 language tag such as "pt-BR".
 */
public final class UserLocale {
    private final Locale locale;

    public UserLocale(String languageTag) {
        this.locale = Locale.forLanguageTag(languageTag);
    }

    /** The language tag. */
    public String getLanguageTag() {
        return locale.toLanguageTag();
    }

    public Locale getLocale() {
        return locale;
    }

    /** The ISO 3166 country code, or null when the tag names no country. */
    public String getCountryCode() {
        String country = locale.getCountry();
        return country.isEmpty() ? null : country;
    }
}
