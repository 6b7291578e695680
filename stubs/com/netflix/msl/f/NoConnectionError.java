// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

import com.netflix.msl.io.MslObject;

/** User authentication by a stored user id token and the master token it was issued under. */
public final class NoConnectionError extends AuthFailureError {
    private final com.netflix.msl.i.valueOf masterToken;
    private final com.netflix.msl.i.ParseError userIdToken;

    public NoConnectionError(com.netflix.msl.i.valueOf masterToken, com.netflix.msl.i.ParseError userIdToken) {
        super(JSONException.USER_ID_TOKEN);
        this.masterToken = masterToken;
        this.userIdToken = userIdToken;
    }

    @Override
    protected MslObject getAuthData() {
        return new MslObject().put("mastertoken", masterToken.toMslObject()).put("useridtoken", userIdToken.toMslObject());
    }
}
