// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

/** UserAuthenticationScheme. */
public final class JSONException {
    /** The account's cookie pair. */
    public static final JSONException NETFLIXID = new JSONException("NETFLIXID");
    /** A user id token held under a master token. */
    public static final JSONException USER_ID_TOKEN = new JSONException("USER_ID_TOKEN");

    private final String name;

    private JSONException(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
