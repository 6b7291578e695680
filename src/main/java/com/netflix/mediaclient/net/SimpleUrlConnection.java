/*
 * Wraps an HttpURLConnection behind the HttpConnection interface. The constructor prepares the
 * connection in chunked output mode and copies the request headers; callers write the body through
 * getOutputStream, and the response is opened lazily on the first read from getInputStream. That
 * response stream is kept in the shared inputStream field. When opening it fails with a status of
 * 400 or more, the error becomes a Volley ServerError carrying the result of buildResponse,
 * wrapped in an IOException subtype so read can throw it.
 */
package com.netflix.mediaclient.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SimpleUrlConnection implements com.netflix.msl.client.e.HttpConnection {
    /**
     * Created once in the constructor; every header, stream, status and disconnect call goes
     * through this one connection.
     */
    private HttpURLConnection connection;
    /**
     * Stays null until the first read from a getInputStream stream opens the response;
     * buildResponse only drains a body when this is set.
     */
    private InputStream inputStream;
    private final Object tag;
    private final String url;

    public SimpleUrlConnection(String url, Map<String, String> headers, Object tag) throws IOException {
        this.url = url;
        this.tag = tag;
        // openConnection does not contact the server yet; a URL whose connection is not an
        // HttpURLConnection fails here with ClassCastException.
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        // Streams the request body in 1024-byte chunks instead of buffering it to learn its
        // length; this has to be set before the connection is made.
        this.connection.setChunkedStreamingMode(1024);
        // Allows writing a body through getOutputStream; on HttpURLConnection this also turns the
        // default GET into POST.
        this.connection.setDoOutput(true);
        // A null header map is accepted and simply adds no headers.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override // com.netflix.msl.client.e.HttpConnection
    public Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    @Override // com.netflix.msl.client.e.HttpConnection
    public InputStream getInputStream() {
        // Each call returns a new stream object, but all of them share the outer inputStream, so
        // after one stream opens the response, the others read from the same body.
        return new InputStream() {
            // Set only after the open failed; it belongs to this one returned stream, so a stream
            // from a later getInputStream call would try the open again.
            private IOException ioException;

            @Override // java.io.InputStream
            public int read() throws IOException {
                ensureOpen();
                return SimpleUrlConnection.this.inputStream.read();
            }

            @Override // java.io.InputStream
            public int read(byte[] bytes, int off, int len) throws IOException {
                ensureOpen();
                return SimpleUrlConnection.this.inputStream.read(bytes, off, len);
            }

            // Opens the response stream once; a failure is kept and rethrown on every later read
            private void ensureOpen() throws IOException {
                if (SimpleUrlConnection.this.inputStream == null && this.ioException == null) {
                    try {
                        SimpleUrlConnection.this.inputStream = SimpleUrlConnection.this.connection.getInputStream();
                        // getResponseCode only reports the status already received here; it is
                        // logged together with the url and tag.
                        com.netflix.mediaclient.e.VolleyErrors.info("nf_SimpleUrlConnectionr", "getInputStream::init: url=%s tag=%s responseCode=%d", SimpleUrlConnection.this.url, SimpleUrlConnection.this.tag, Integer.valueOf(SimpleUrlConnection.this.connection.getResponseCode()));
                    } catch (IOException e) {
                        com.netflix.mediaclient.e.VolleyErrors.error("nf_SimpleUrlConnectionr", e, "getInputStream::init: failed, url=%s tag=%s responseCode=%d", SimpleUrlConnection.this.url, SimpleUrlConnection.this.tag, Integer.valueOf(SimpleUrlConnection.this.connection.getResponseCode()));
                        // For a 404, inputStream is still null at this point, so buildResponse
                        // yields statusCode 404 with null data and no headers inside the
                        // ServerError. A status below 400 keeps the original exception instead.
                        if (SimpleUrlConnection.this.connection.getResponseCode() >= 400) {
                            this.ioException = new WrappedVolleyIOException(new ServerError(SimpleUrlConnection.buildResponse(SimpleUrlConnection.this)));
                        } else {
                            this.ioException = e;
                        }
                    }
                }
                if (this.ioException != null) {
                    throw this.ioException;
                }
            }
        };
    }

    @Override // com.netflix.msl.client.e.HttpConnection
    public OutputStream getOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    @Override // com.netflix.msl.client.e.HttpConnection
    public void disconnect() {
        this.connection.disconnect();
    }

    /**
     * Builds a Volley NetworkResponse from the status code, body and headers. With no open
     * inputStream, as on the failed-open path, it returns at once with null data and an empty
     * header map. Otherwise it drains the stream to its end and only then copies the headers.
     */
    static NetworkResponse buildResponse(SimpleUrlConnection conn) throws IOException {
        int statusCode = conn.connection.getResponseCode();
        // TreeMap keeps header names sorted by natural string order, so lookups in it are
        // case-sensitive.
        Map<String, String> headers = new TreeMap<>();
        if (conn.inputStream == null) {
            return new NetworkResponse(statusCode, null, headers, false);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (true) {
            // Reads up to 1024 bytes at a time, and -1 marks the end; for example, a 2500-byte
            // body delivered in full reads could come as 1024, 1024, 452, then -1.
            int bytesRead = conn.inputStream.read(buf, 0, 1024);
            if (bytesRead == -1) {
                break;
            }
            baos.write(buf, 0, bytesRead);
        }
        baos.flush();
        Map<String, List<String>> headerFields = conn.connection.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            for (String value : entry.getValue()) {
                // Each put replaces the previous value, so for a header with the values a and b,
                // only b is kept.
                headers.put(entry.getKey(), value);
            }
        }
        return new NetworkResponse(statusCode, baos.toByteArray(), headers, false);
    }
}
