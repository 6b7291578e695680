/*
 * Default HttpClient. Raw connections come straight from URL.openConnection, HttpConnection
 * requests are served by SimpleUrlConnection, and request queues deliver their results on the main
 * thread.
 */
package com.netflix.mediaclient.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class values implements HttpClient {
    private final Context context;

    public values(Context context) {
        this.context = context;
    }

    @Override // com.netflix.mediaclient.net.HttpClient
    public HttpURLConnection AuthFailureError(URL url) throws IOException {
        // The connection comes back unconnected; the cast throws ClassCastException for a URL
        // whose connection is not HTTP.
        return (HttpURLConnection) url.openConnection();
    }

    @Override // com.netflix.mediaclient.net.HttpClient
    public RequestQueue newRequestQueue(Cache cache, Network delivery, int threadPool, String tag) {
        // The queue gets a fixed 4 network threads and posts responses through a Handler on the
        // main Looper, so listeners run on the UI thread. The returned queue is not started, so
        // nothing is dispatched until start() is called on it.
        return new RequestQueue(cache, delivery, 4, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    @Override // com.netflix.mediaclient.net.HttpClient
    public com.netflix.msl.client.e.HttpConnection openConnection(String url, Map<String, String> headers, Object trackingInfo) throws IOException {
        // The header map and tracking object are passed through as given; the constructor prepares
        // the HttpURLConnection but does not connect it.
        return new SimpleUrlConnection(url, headers, trackingInfo);
    }
}
