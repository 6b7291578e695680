/*
 * Gives all four user agent callbacks empty bodies. A subclass overrides only the outcomes it
 * cares about, and any outcome it does not override is ignored.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;

public abstract class UserAgentCallbackAdapter implements UserAgentCallback {

    @Override
    public void onComplete(Status status) {

    }

    @Override
    public void onSuccess(Status status, String loginLinkUrl, String loginType) {

    }

    @Override
    public void onFailure(Status status, String deviceLimitGateGroup) {

    }

    @Override
    public void onFailure(Status status, String loginLinkUrl, String loginType) {

    }
}
