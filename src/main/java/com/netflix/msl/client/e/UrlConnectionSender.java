/*
 * Implements EventSender over HTTP connections made by a factory, all for one URL with optional
 * headers, tag and annotations. Each getStreams call opens and records a connection. The returned
 * pair builds its buffered input stream on first use and then indexes the connection by that
 * stream's hashCode. A parser later passes that hash to getHeaders to read the response header
 * fields, which are also sent to the listener. close disconnects the recorded connections, and
 * each collection is guarded by its own lock.
 */
package com.netflix.msl.client.e;

import com.netflix.msl.io.EventSender;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens one connection per call to getStreams() and keeps each one, so the response headers can be
 * looked up later by the hash of the input stream handed to the caller.
 */
public final class UrlConnectionSender implements EventSender {
    /**
     * Holds every connection opened by getStreams, in order; nothing removes entries, so the list
     * grows by one for each call.
     */
    private final List<com.netflix.msl.client.e.HttpConnection> pendingResponses = new ArrayList();
    /**
     * Gains an entry only once a caller asks for the input stream, so a connection whose input was
     * never read cannot be found by getHeaders.
     */
    private final Map<Integer, com.netflix.msl.client.e.HttpConnection> responsesByHash = new HashMap();
    private final com.netflix.msl.client.c.NoConnectionError connectionFactory;
    private final URL url;
    private final Map<String, String> headers;
    private final Object tag;
    private final List<Object> annotations;
    private final HeadersListener listener;

    /**
     * Only the URL is checked for null; the shorter constructors pass null headers or a null tag,
     * and getHeaders skips a null listener.
     */
    public UrlConnectionSender(com.netflix.msl.client.c.NoConnectionError connectionFactory, HeadersListener listener, URL url, Map<String, String> headers, Object tag, List<Object> annotations) {
        if (url == null) {
            throw new IllegalArgumentException("URL is null!");
        }
        this.connectionFactory = connectionFactory;
        this.url = url;
        this.headers = headers;
        this.tag = tag;
        this.annotations = annotations;
        this.listener = listener;
    }

    public UrlConnectionSender(com.netflix.msl.client.c.NoConnectionError connectionFactory, HeadersListener listener, URL url, List<Object> annotations) {
        // Passes null headers; the next constructor then adds a null tag.
        this(connectionFactory, listener, url, (Map<String, String>) null, annotations);
    }

    public UrlConnectionSender(com.netflix.msl.client.c.NoConnectionError connectionFactory, HeadersListener listener, URL url, Map<String, String> headers, List<Object> annotations) {
        this(connectionFactory, listener, url, headers, null, annotations);
    }

    /**
     * The hash must be the hashCode of a stream returned by getInputStream(). An unknown hash
     * gives a fresh empty map, and the listener is not called.
     */
    public final Map<String, List<String>> getHeaders(int hash) {
        com.netflix.msl.client.e.HttpConnection response = this.responsesByHash.get(Integer.valueOf(hash));
        if (response == null) {
            return new HashMap<>();
        }
        // The same map object goes to the listener and back to the caller, so changes the listener
        // makes are visible to the caller.
        Map<String, List<String>> values = response.getHeaderFields();
        if (this.listener != null) {
            this.listener.onHeaders(values);
        }
        logHeaders(values);
        return values;
    }

    private static void logHeaders(Map<String, List<String>> headers) {
        if (headers == null) {
            return;
        }
        headers.size();
        for (Map.Entry<String, List<String>> headerEntry : headers.entrySet()) {
            headerEntry.getKey();
            com.netflix.msl.client.i.JSONException.JSONException(headerEntry.getValue());
        }
    }

    public final void close() {
        // Holding the list lock keeps getStreams() from adding while this loops. Entries are never
        // removed, so every connection this sender opened is visited.
        synchronized (this.pendingResponses) {
            for (com.netflix.msl.client.e.HttpConnection response : this.pendingResponses) {
                response.disconnect();
            }
        }
    }

    @Override
    public final void setMode(int event) {
    }

    @Override
    public final EventSender.StreamPair getStreams() throws IOException {
        // The factory call runs outside the lock, so only the add is serialized with close.
        final com.netflix.msl.client.e.HttpConnection connection = this.connectionFactory.NoConnectionError().values(this.url.toString(), this.headers, this.tag, this.annotations);
        synchronized (this.pendingResponses) {
            this.pendingResponses.add(connection);
        }
        return new EventSender.StreamPair() {
            // Caches the stream for this pair: the first getInputStream call wraps and registers
            // it, and later calls return the same object, so its hashCode stays a stable key.
            InputStream inputStream = null;

            @Override
            public final InputStream getInputStream() throws IOException {
                if (this.inputStream == null) {
                    this.inputStream = new BufferedInputStream(connection.getInputStream());
                    // Keyed by the stream's hash so the response headers can be looked up later.
                    synchronized (UrlConnectionSender.this.responsesByHash) {
                        UrlConnectionSender.this.responsesByHash.put(Integer.valueOf(this.inputStream.hashCode()), connection);
                    }
                }
                return this.inputStream;
            }

            @Override
            public final OutputStream getOutputStream() throws IOException {
                // Not cached; each call asks the connection again.
                return connection.getOutputStream();
            }
        };
    }

    @Override
    public final String toString() {
        // The text shows the URL, tag and annotations but leaves the headers out.
        StringBuilder sb = new StringBuilder("MslUrlHttpURLConnectionImpl{mUrl=");
        sb.append(this.url);
        sb.append(", mTag=");
        sb.append(this.tag);
        sb.append(", mAnnotations=");
        sb.append(this.annotations);
        sb.append('}');
        return sb.toString();
    }
}
