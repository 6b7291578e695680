package com.netflix.mediaclient.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The parts of one API request carried inside an MSL message: path, method, headers, query and
 * payload.
 */
public final class ApiRequestParams {
    public final String path;
    public final String method;
    public final Map<String, String> headers;
    public final String query;
    public final String payload;

    public ApiRequestParams(String path, String method, Map<String, String> headers, String query, String payload) {
        this.path = path;
        this.method = method;
        this.headers = headers;
        this.query = query;
        this.payload = payload;
    }

    /**
     * Reads the stream to its end.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
