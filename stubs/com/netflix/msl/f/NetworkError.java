// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

import com.netflix.msl.g.MslContext;
import com.netflix.msl.io.MslObject;

/** User authentication by a user id token and the master token it is bound to. */
public final class NetworkError extends UserAuthenticationData {
    private final com.netflix.msl.i.MasterToken masterToken;
    private final com.netflix.msl.i.UserIdToken userIdToken;

    public NetworkError(MslContext ctx, com.netflix.msl.i.MasterToken masterToken, com.netflix.msl.i.UserIdToken userIdToken, String identity, String unused) {
        super(UserAuthenticationScheme.USER_ID_TOKEN);
        this.masterToken = masterToken;
        this.userIdToken = userIdToken;
    }

    @Override
    protected MslObject getAuthData() {
        return new MslObject().put("mastertoken", masterToken.toMslObject()).put("useridtoken", userIdToken.toMslObject());
    }
}
