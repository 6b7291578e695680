package com.netflix.android.api.common;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;

/** What the game holds: the entry to every part of the SDK. */
public interface NetflixSdkComponents {
    NetflixSdk getNetflixSdk();

    void registerEventReceiver(NetflixSdkEventHandler sdkEventHandler);

    NetflixMessaging getNetflixMessaging();

    CloudSave getCloudSave();

    NetflixPlayerIdentity getNetflixPlayerIdentity();
}
