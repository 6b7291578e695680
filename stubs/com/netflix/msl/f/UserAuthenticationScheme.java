// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

/** UserAuthenticationScheme. */
public final class UserAuthenticationScheme {
    /** The account's cookie pair. */
    public static final UserAuthenticationScheme NETFLIXID = new UserAuthenticationScheme("NETFLIXID");
    /** A user id token held under a master token. */
    public static final UserAuthenticationScheme USER_ID_TOKEN = new UserAuthenticationScheme("USER_ID_TOKEN");

    private final String name;

    private UserAuthenticationScheme(String name) {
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
