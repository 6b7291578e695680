package com.netflix.mediaclient.util.l10n;

import java.util.List;
import java.util.Map;

/** The answer of one MSL exchange: the payload and the HTTP response headers. */
public final class valueOf {
    public final byte[] AuthFailureError;
    public final Map<String, List<String>> headers;

    public valueOf(byte[] payload, Map<String, List<String>> headers) {
        this.AuthFailureError = payload;
        this.headers = headers;
    }
}
