// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): plain, no crypto.
package com.netflix.msl.f;

import com.netflix.msl.io.MslObject;

/** User authentication by the account's cookie pair. */
public final class NoConnectionError extends AuthFailureError {
    private final String netflixId;
    private final String secureNetflixId;

    public NoConnectionError(String netflixId, String secureNetflixId) {
        super(JSONException.NETFLIXID);
        this.netflixId = netflixId;
        this.secureNetflixId = secureNetflixId;
    }

    @Override
    protected MslObject getAuthData() {
        return new MslObject().put("netflixid", netflixId).put("securenetflixid", secureNetflixId);
    }
}
