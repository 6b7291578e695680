/*
 * Gives the MSL client its server endpoints, taken from the configuration agent's endpoint
 * registry, plus a connectivity check and HTTP connections opened through the shared client. The
 * URL methods ask the agent for the registry on each call, so the endpoints follow whatever the
 * agent returns at that moment.
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.msl.client.c.MslEndpoints;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class ConfigurationMslEndpoints implements MslEndpoints {
    private final ConfigurationAgent configAgent;
    private final com.netflix.mediaclient.net.HttpClient client;

    ConfigurationMslEndpoints(ConfigurationAgent configurationAgent, com.netflix.mediaclient.net.HttpClient httpClient) {
        this.configAgent = configurationAgent;
        this.client = httpClient;
    }

    @Override
    public final URL JSONException() {
        // The MSL URL is the "/msl" path resolved by the registry, not a stored address.
        return this.configAgent.Request$ResourceLocationType().valueOf("/msl");
    }

    @Override
    public final URL AuthFailureError(String str) {
        return this.configAgent.Request$ResourceLocationType().values(str);
    }

    @Override
    public final String valueOf(String str) {
        return this.configAgent.Request$ResourceLocationType().NetworkError(str);
    }

    @Override
    public final boolean AuthFailureError() {
        // True while the network state the configuration agent reports is connected or still
        // connecting.
        return com.netflix.mediaclient.util.ConnectivityUtils.isConnectedOrConnecting(this.configAgent.JSONException().NetworkError());
    }

    @Override
    public final com.netflix.msl.client.e.HttpConnection values(String url, Map<String, String> map, Object object, List<Object> list) throws IOException {
        com.netflix.mediaclient.net.HttpClient httpClient = this.client;
        com.android.volley.Request.Priority priority = com.android.volley.Request.Priority.NORMAL;
        // The URL, headers and body go straight to the HTTP client.
        return httpClient.openConnection(url, map, object);
    }

    @Override
    public final String NetworkError() {
        // These paths are fixed here rather than read from the configuration.
        return "/ichnaea/cl2";
    }

    @Override
    public final String values() {
        return "/android/7.64/api";
    }
}
