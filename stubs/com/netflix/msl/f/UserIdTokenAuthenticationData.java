// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

import com.netflix.msl.io.MslObject;

/** User authentication by a stored user id token and the master token it was issued under. */
public final class UserIdTokenAuthenticationData extends UserAuthenticationData {
    private final com.netflix.msl.i.MasterToken masterToken;
    private final com.netflix.msl.i.UserIdToken userIdToken;

    public UserIdTokenAuthenticationData(com.netflix.msl.i.MasterToken masterToken, com.netflix.msl.i.UserIdToken userIdToken) {
        super(UserAuthenticationScheme.USER_ID_TOKEN);
        this.masterToken = masterToken;
        this.userIdToken = userIdToken;
    }

    @Override
    protected MslObject getAuthData() {
        return new MslObject().put("mastertoken", masterToken.toMslObject()).put("useridtoken", userIdToken.toMslObject());
    }
}
