package com.netflix.mediaclient.service.configuration;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.ConsolidatedLoggingSessionSpecification;

import java.util.Collection;

/**
 * The configuration agent ("config"): the server endpoints, the device identity (ESN) and the
 * device configuration the server sends (NgpConfigData).
 */
public interface ConfigurationAgent extends Agent {
    /** The endpoint registry every server URL is made from. */
    com.netflix.mediaclient.service.webclient.Endpoints Request$ResourceLocationType();

    /** The ESN provider of this device. */
    com.netflix.mediaclient.service.configuration.esn.values Request();

    /** The device as the MSL client's entity: its ESN and application identity. */
    com.netflix.msl.client.c.JSONException getMslEntity();

    /** The configuration's disableSso: SSO sign-in is not offered. */
    boolean logDx();

    /** The configuration's disableSharedLogout: logouts of the maker's other apps are not followed. */
    boolean logD();

    /** The logging specification of that kind of logging, or null. */
    ConsolidatedLoggingSessionSpecification valueOf(String type);

    /**
     * Fetches the configuration again, with the user's credentials when the user has a profile.
     * The listener (may be null) gets the result.
     */
    void JSONException(MSLUserCredentialRegistry userCredentials, boolean hasProfile, com.netflix.mediaclient.service.configuration.a.ConfigListener listener);

    /** The configuration's revokedPkgs: packages whose shared store is not read. */
    Collection<String> getExcludedPackages();
}
