/*
 * Builds one ParseError over a new GameAppContext with the shared Gson from JsonUtils, and exposes
 * it as NetflixSdkComponents. Messaging, cloud save and player identity are created lazily by
 * double-checked locking on volatile fields. Since the ParseError factories return a new object on
 * every call, this caching gives each instance at most one of each. Event handlers are forwarded
 * straight to the SDK.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;

public final class ServerError implements NetflixSdkComponents {
    /**
     * volatile so a thread that sees a non-null value outside the lock also sees the fully
     * constructed object; the double-checked getters rely on this.
     */
    private volatile CloudSave cloudSave;
    private volatile NetflixMessaging messaging;
    private volatile NetflixPlayerIdentity playerIdentity;
    private final ParseError sdk;

    public ServerError(Context applicationContext) {
        // Checked here first, so a null context gives a RuntimeException rather than
        // GameAppContext's IllegalArgumentException.
        if (applicationContext != null) {
            this.sdk = new ParseError(new GameAppContext(applicationContext, com.netflix.mediaclient.util.JsonUtils.getGson()));
            return;
        }
        throw new RuntimeException("applicationContext can't be null");
    }

    @Override // com.netflix.android.api.common.NetflixSdkComponents
    public final NetflixSdk getNetflixSdk() {
        return this.sdk;
    }

    @Override // com.netflix.android.api.common.NetflixSdkComponents
    public final void registerEventReceiver(NetflixSdkEventHandler sdkEventHandler) {
        this.sdk.NetworkError(sdkEventHandler);
    }

    @Override // com.netflix.android.api.common.NetflixSdkComponents
    public final NetflixMessaging getNetflixMessaging() {
        // Lock-free fast path once the value has been set.
        if (this.messaging != null) {
            return this.messaging;
        }
        synchronized (this) {
            // Rechecked under the lock so two threads that both passed the first check create only
            // one instance.
            if (this.messaging == null) {
                this.messaging = this.sdk.JSONException();
            }
        }
        return this.messaging;
    }

    @Override // com.netflix.android.api.common.NetflixSdkComponents
    public final CloudSave getCloudSave() {
        if (this.cloudSave != null) {
            return this.cloudSave;
        }
        synchronized (this) {
            // Same double-checked pattern as messaging, keeping the first CloudSave the SDK
            // returns.
            if (this.cloudSave == null) {
                this.cloudSave = this.sdk.values();
            }
        }
        return this.cloudSave;
    }

    @Override // com.netflix.android.api.common.NetflixSdkComponents
    public final NetflixPlayerIdentity getNetflixPlayerIdentity() {
        if (this.playerIdentity != null) {
            return this.playerIdentity;
        }
        synchronized (this) {
            // Same double-checked pattern, so later callers get the first player identity created.
            if (this.playerIdentity == null) {
                this.playerIdentity = this.sdk.NetworkError();
            }
        }
        return this.playerIdentity;
    }
}
