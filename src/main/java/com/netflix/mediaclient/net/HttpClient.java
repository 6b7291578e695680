/*
 * Abstracts the HTTP stack: it builds a Volley request queue, opens a raw HttpURLConnection for a
 * URL, and opens an HttpConnection wrapper from a URL string, headers and a tag.
 */
package com.netflix.mediaclient.net;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public interface HttpClient {
    RequestQueue newRequestQueue(Cache cache, Network delivery, int threadPoolSize, String tag);

    HttpURLConnection AuthFailureError(URL url) throws IOException;

    com.netflix.msl.client.e.HttpConnection openConnection(String url, Map<String, String> headers, Object tag) throws IOException;
}
