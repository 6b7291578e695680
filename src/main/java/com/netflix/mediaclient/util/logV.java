package com.netflix.mediaclient.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The parts of one API request carried inside an MSL message: path, method, headers, query and
 * payload.
 */
public final class logV {
    public final String values;
    public final String valueOf;
    public final Map<String, String> AuthFailureError;
    public final String JSONException;
    public final String NetworkError;

    public logV(String path, String method, Map<String, String> headers, String query, String payload) {
        this.values = path;
        this.valueOf = method;
        this.AuthFailureError = headers;
        this.JSONException = query;
        this.NetworkError = payload;
    }

    /**
     * Reads the stream to its end.
     */
    public static byte[] JSONException(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
