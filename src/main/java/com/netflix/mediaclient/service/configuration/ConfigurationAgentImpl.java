/*
 * Initialisation runs in a fixed order: it builds the endpoint registry, applies the configuration
 * saved in the prefs, creates the ESN provider from that configuration, initialises the crypto
 * store with it, and then fetches a fresh configuration. Each later fetch that returns data
 * replaces the whole config reference through apply and also saves it to the prefs. The accessors
 * read whichever configuration is current at the moment they are called.
 */
package com.netflix.mediaclient.service.configuration;

import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.configuration.d.ConfigParser;
import com.netflix.mediaclient.service.configuration.d.ConfigRequestFactory;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.EndpointRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.ConsolidatedLoggingSessionSpecification;
import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;
import com.netflix.mediaclient.util.DeviceUtils;
import com.netflix.mediaclient.util.JsonUtils;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The configuration agent ("config", after "network"). Its init makes the endpoint registry (over
 * the base-URL setting), the device's ESN provider and DRM type, then fetches the device
 * configuration. The last configuration is kept in the prefs and used when a fetch fails; a
 * configuration that says the device is blacklisted fails the init (FATAL_CONFIG_BLACKLISTED).
 */
public final class ConfigurationAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements ConfigurationAgent {
    /**
     * Prefs key under which the last fetched configuration is stored as Gson JSON; init reads it
     * back before any fetch.
     */
    static final String PREF_CONFIG = "nf_ngp_config";
    private final com.netflix.mediaclient.service.configuration.a.DrmCryptoStore cryptoStore;
    private com.netflix.mediaclient.service.webclient.Endpoints endpoints;
    private com.netflix.mediaclient.service.configuration.esn.BaseEsnProvider esnProvider;
    /**
     * The field is volatile and each apply swaps the whole reference, so a reader on another
     * thread sees one configuration object, never a mix of two.
     */
    private volatile NgpConfigData config = NgpConfigData.valueOf(null);

    public ConfigurationAgentImpl(PlatformClientContext clientContext, String[] dependencies, com.netflix.mediaclient.service.configuration.a.DrmCryptoStore cryptoStore) {
        super(clientContext, dependencies);
        this.cryptoStore = cryptoStore;
    }

    @Override
    public String valueOf() {
        return "config";
    }

    @Override
    protected void ParseError() {
        this.endpoints = new EndpointRegistry(values_3);
        // This must run before the ESN provider is created, because that step reads
        // isWidevineL1Enabled from this.config. On a first run getString returns the null default,
        // so the config stays as it was initialised.
        apply(NgpConfigData.valueOf(RenewUserAuthenticationData.getString(values_3, PREF_CONFIG, null)));
        try {
            this.esnProvider = com.netflix.mediaclient.service.configuration.esn.EsnProviderFactory.create(values_3, this.config.isWidevineL1Enabled);
            this.cryptoStore.init(this.esnProvider.TimeoutError());
        } catch (UnsupportedSchemeException | RuntimeException e) {
            // A DRM or provider failure ends init here, so no configuration fetch is made and the
            // endpoints stay set but the ESN provider may not be.
            AuthFailureError(Statuses.DRM_FAILURE_CDM_GENERIC_ERROR);
            return;
        }
        // The callback ignores the fetch status, so a failed fetch still reports OK unless the
        // configuration kept from the prefs says the device is blacklisted.
        JSONException(null, false, (response, status) ->
                AuthFailureError(this.config.isBlacklisted ? Statuses.FATAL_CONFIG_BLACKLISTED : Statuses.OK));
    }

    /** A fetched configuration replaces the kept one; a failed fetch keeps it. */
    @Override
    public void JSONException(MSLUserCredentialRegistry userCredentials, boolean hasProfile, com.netflix.mediaclient.service.configuration.a.ConfigListener listener) {
        // Credentials are sent only when hasProfile is true; otherwise null is passed even if
        // credentials were given.
        a_(new ConfigRequestFactory(values_3, this).createRequest(hasProfile ? userCredentials : null,
                ConfigParser.addNgpConfigPath(new ArrayList<>()), (response, status) -> {
                    // With no response or no configuration in it, the kept configuration stays,
                    // but the listener is still called with the status.
                    if (response != null && response.AuthFailureError != null) {
                        // The configuration is saved before it is applied, so the next init starts
                        // from this fetched configuration.
                        RenewUserAuthenticationData.putString(values_3, PREF_CONFIG, JsonUtils.getGson().toJson(response.AuthFailureError));
                        apply(response.AuthFailureError);
                    }
                    if (listener != null) {
                        listener.AuthFailureError(response, status);
                    }
                }));
    }

    private void apply(NgpConfigData newConfig) {
        this.config = newConfig;
        // The device-category override is reset on every apply, including the one that loads the
        // saved configuration at init.
        DeviceUtils.setOverride(newConfig.forcedDeviceCategory);
    }

    @Override
    public com.netflix.mediaclient.service.webclient.Endpoints Request$ResourceLocationType() {
        return this.endpoints;
    }

    @Override
    public com.netflix.mediaclient.service.configuration.esn.values Request() {
        return this.esnProvider;
    }

    @Override
    public com.netflix.msl.client.c.JSONException getMslEntity() {
        // A new entity is made on each call, and its ESN is read from esnProvider only when
        // valueOf is called, so that call needs init to have created the provider.
        return new com.netflix.msl.client.c.JSONException() {
            @Override
            public String valueOf() {
                return esnProvider.NoConnectionError();
            }

            @Override
            public Identity Request$ResourceLocationType() {
                return new Identity() {
                    @Override
                    public String NetworkError() {
                        return values_3.getPackageName();
                    }

                    @Override
                    public int values() {
                        return 1;
                    }

                    @Override
                    public String AuthFailureError() {
                        return null;
                    }
                };
            }

            @Override
            public byte[] ServerError() {
                return null;
            }

            @Override
            public String Request() {
                return null;
            }
        };
    }

    @Override
    public boolean logDx() {
        return this.config.disableSso;
    }

    @Override
    public boolean logD() {
        return this.config.disableSharedLogout;
    }

    @Override
    public ConsolidatedLoggingSessionSpecification valueOf(String type) {
        if (this.config.consolidatedLoggingSpecification != null) {
            for (ConsolidatedLoggingSessionSpecification spec : this.config.consolidatedLoggingSpecification) {
                // Returns the first entry whose type matches. Null entries are skipped, and a null
                // type never matches, so it gives null.
                if (spec != null && type != null && type.equals(spec.type)) {
                    return spec;
                }
            }
        }
        return null;
    }

    @Override
    public Collection<String> getExcludedPackages() {
        Collection<String> packages = this.config.revokedPkgList;
        // A missing list becomes an empty one, so callers can iterate without a null check.
        return packages == null ? Collections.emptyList() : packages;
    }
}
