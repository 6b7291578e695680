/*
 * Chooses how a configuration request is sent. A credential registry gives an MSL-based
 * ConfigRequest that receives that registry. A null registry falls back to a ConfigServerRequest,
 * which uses the agent for its esn.
 */
package com.netflix.mediaclient.service.configuration.d;

import android.content.Context;

import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.a.ConfigListener;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

import java.util.List;

public final class ConfigRequestFactory {
    private Context context;
    private ConfigurationAgent agent;

    public ConfigRequestFactory(Context appContext, ConfigurationAgent agent) {
        this.context = appContext;
        this.agent = agent;
    }

    public final com.netflix.mediaclient.a.NetworkRequest createRequest(MSLUserCredentialRegistry userCredentialRegistry, List<String> paths, ConfigListener listener) {
        if (userCredentialRegistry != null) {
            ConfigRequest request = new ConfigRequest(context, paths, listener);
            // The registry is handed to the request through JSONException before the request is
            // returned.
            if(userCredentialRegistry != null) request.JSONException(userCredentialRegistry);
            return request;
        }

        return new ConfigServerRequest(context, agent, paths, listener);
    }
}
