package com.netflix.android.api.events;

import com.netflix.android.api.netflixsdk.NetflixSdkState;

/** Receives SDK events; a game registers it through NetflixSdkComponents.registerEventReceiver. */
public interface NetflixSdkEventHandler {
    void onUserStateChange(NetflixSdkState state);

    void onNetflixUiVisible();

    void onNetflixUiHidden();
}
