package com.netflix.android.api.netflixsdk;

/** A language tag in parts; any part may be null. */
public final class Locale {
    public String language;
    public String country;
    public String variant;
}
