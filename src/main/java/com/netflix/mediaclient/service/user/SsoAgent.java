package com.netflix.mediaclient.service.user;

import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The agent the platform starts last, once the user agent is ready (it depends on "user"). Nothing
 * in this slice looks it up or shows its work, so its start only reports it ready.
 */
public final class SsoAgent extends com.netflix.mediaclient.service.BaseAgent {

    public SsoAgent(PlatformClientContext clientContext, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    protected void ParseError() {
        AuthFailureError(com.netflix.mediaclient.android.app.Statuses.OK);
    }

    @Override
    public String valueOf() {
        return "sso";
    }
}
