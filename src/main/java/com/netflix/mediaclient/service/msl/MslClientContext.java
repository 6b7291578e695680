/*
 * Implements the MSL client context interface by routing its callbacks into the app. User
 * identity, logout and cookies go to UserAgent, and saved values go through
 * RenewUserAuthenticationData. Crypto stores come from a cache of ConfigurationMslStore adapters,
 * endpoints from ConfigurationMslEndpoints, and log lines go to MslLogger. All collaborators are
 * fixed in the constructor. The only mutable state is the store cache, which values(String)
 * extends while holding the object's lock.
 */
package com.netflix.mediaclient.service.msl;

import android.content.Context;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.mediaclient.util.MslLogger;

import java.util.HashMap;
import java.util.Map;

public final class MslClientContext implements com.netflix.msl.client.c.NoConnectionError {
    private final com.netflix.mediaclient.android.app.AppLifecycleTracker appState;
    private final Context context;
    private final MslPreferenceStore preferenceStore;
    private final ConfigurationMslStore defaultStore;
    private final ConfigurationMslEndpoints serverRequest;
    private final com.netflix.mediaclient.servicemgr.PlatformStatusListener serviceManager;
    private final UserAgent userAgent;
    /**
     * Adapters keyed by their own values() name. The map is seeded with the default store and
     * grows lazily in values(String).
     */
    private final Map<String, ConfigurationMslStore> storeCache = new HashMap();

    public MslClientContext(Context context, ConfigurationAgent configurationAgent, UserAgent userAgent, com.netflix.mediaclient.service.b.NetworkAgent networkManager, com.netflix.mediaclient.servicemgr.PlatformStatusListener serviceManager, com.netflix.mediaclient.android.app.AppLifecycleTracker appState) {
        this.userAgent = userAgent;
        this.context = context;
        this.serviceManager = serviceManager;
        this.appState = appState;
        this.preferenceStore = new MslPreferenceStore(context);
        this.defaultStore = new ConfigurationMslStore(com.netflix.mediaclient.service.configuration.a.Request.AuthFailureError());
        // Seeding the map means a lookup by the default store's name returns this same
        // defaultStore instance instead of building a second adapter.
        this.storeCache.put(this.defaultStore.values(), this.defaultStore);
        this.serverRequest = new ConfigurationMslEndpoints(configurationAgent, networkManager.getHttpStack());
    }

    @Override
    public final String AuthFailureError() {
        return this.userAgent.getMSLUserCredentialRegistry().valueOf();
    }

    @Override
    public final String JSONException() {
        return this.userAgent.getCurrentProfileGuid();
    }

    @Override
    public final void values() {
        this.userAgent.requestMslLogout();
    }

    @Override
    public final void NetworkError() {
        // The flag is written before the branch, so it is saved on both paths, including the one
        // that ends the process.
        RenewUserAuthenticationData.putBoolean(this.context, "nf_drm_force_esn_migration", true);
        // A null appState takes the same path as appState.isInForeground() returning true: the service
        // manager gets the ESN migration status.
        if (this.appState == null || this.appState.isInForeground()) {
            this.serviceManager.onStatus(StatusCode.MSL_WEA_ESN_MIGRATION_NEEDED);
        } else {
            com.netflix.mediaclient.util.DeviceInfo.killProcess(this.context);
        }
    }

    @Override
    public final String valueOf() {
        // Returns null when no profile id has been saved under this key.
        return RenewUserAuthenticationData.getString(this.context, "useragent_current_profile_id", null);
    }

    @Override
    public final com.netflix.msl.e.KeySource Request() {
        // Fetches the key source from the configuration layer on each call rather than reusing
        // defaultStore.
        return com.netflix.mediaclient.service.configuration.a.Request.AuthFailureError().valueOf();
    }

    @Override
    public final synchronized com.netflix.msl.client.c.MslCryptoStore values(String str) {
        // Unknown names return null at once, so they never reach the cache.
        com.netflix.mediaclient.service.configuration.a.NoConnectionError storeType = com.netflix.mediaclient.service.configuration.a.NoConnectionError.fromName(str);
        if (storeType == null) {
            return null;
        }
        ConfigurationMslStore store = this.storeCache.get(str);
        // On a cache miss, an adapter is built only if the configuration layer supplies a store
        // for this type. Otherwise null is returned and nothing is cached, so a later call tries
        // again.
        if (store == null) {
            com.netflix.mediaclient.service.configuration.a.CryptoStore configurationStore = com.netflix.mediaclient.service.configuration.a.Request.JSONException(storeType);
            if (configurationStore != null) {
                store = new ConfigurationMslStore(configurationStore);
                // Keyed by the adapter's values() name rather than by str, so a later lookup by
                // str hits only when the two names match.
                this.storeCache.put(store.values(), store);
            }
        }
        return store;
    }

    @Override
    public final com.netflix.msl.client.c.MslCryptoStore Request$ResourceLocationType() {
        return this.defaultStore;
    }

    @Override
    public final String valueOf(String str) {
        // Builds a new DrmTypeEsn around str on every call and returns its value.
        return new com.netflix.mediaclient.service.configuration.esn.DrmTypeEsn(str).value();
    }

    @Override
    public final com.netflix.msl.client.c.MslEndpoints NoConnectionError() {
        return this.serverRequest;
    }

    @Override
    public final com.netflix.msl.client.c.MslStorePersistence ServerError() {
        return this.preferenceStore;
    }

    @Override
    public final void JSONException(String str) {
        MslLogger.log(this.context, str);
    }

    @Override
    public final void AuthFailureError(String str) {
        // The message is wrapped in a Throwable so it can go to the handled-exception logger. Its
        // stack trace is captured here.
        com.netflix.mediaclient.service.e.LoggingHelper.logHandledException(new Throwable(str));
    }

    @Override
    public final void ParseError() {
        this.userAgent.clearAllCookies();
    }
}
