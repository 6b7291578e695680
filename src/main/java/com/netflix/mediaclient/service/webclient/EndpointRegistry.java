package com.netflix.mediaclient.service.webclient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.netflix.mediaclient.util.MultiValueMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * The endpoint registry: every server URL is the base URL set by the host app (application
 * meta-data {@link #BASE_URL_KEY}, e.g. http://127.0.0.1:8080) followed by a path. No host is built
 * in; without the setting no URL can be made.
 */
public final class EndpointRegistry implements Endpoints {
    public static final String BASE_URL_KEY = "com.netflix.nfgsdk.ENDPOINT_BASE_URL";
    /** The API path used when no path is given. */
    static final String API_PATH = "/android/7.64/api";

    private String baseUrl;

    public EndpointRegistry(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Own package: always found.
        }
        this.baseUrl = metaData == null ? null : metaData.getString(BASE_URL_KEY);
        if (this.baseUrl == null) {
            throw new IllegalStateException("No endpoint base URL: set the application meta-data " + BASE_URL_KEY);
        }
    }

    @Override
    public URL AuthFailureError() {
        return toUrl(this.baseUrl);
    }

    @Override
    public URL valueOf(String path) {
        return toUrl(NetworkError(path));
    }

    @Override
    public URL values(String path) {
        return toUrl(NetworkError(path));
    }

    @Override
    public String NetworkError(String path) {
        return this.baseUrl + path;
    }

    /** The URL of the path, or of the API path when the path is null. */
    @Override
    public String JSONException(String path) {
        return NetworkError(path == null ? API_PATH : path);
    }

    /** Replaces the base URL. */
    @Override
    public void AuthFailureError(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Map<String, String> NetworkError() {
        return NetworkError(valueOf.HIERARCHICAL);
    }

    /** The query parameters every request carries: the path format of the response. */
    @Override
    public Map<String, String> NetworkError(valueOf format) {
        MultiValueMap<String, String> params = new MultiValueMap<>();
        params.put("pathFormat", format.valueOf);
        return params;
    }

    private static URL toUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
