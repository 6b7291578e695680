package com.netflix.mediaclient.util.l10n;

import java.util.List;
import java.util.Map;

/** The answer of one MSL exchange: the payload and the HTTP response headers. */
public final class MslResponse {
    public final byte[] payload;
    public final Map<String, List<String>> headers;

    public MslResponse(byte[] payload, Map<String, List<String>> headers) {
        this.payload = payload;
        this.headers = headers;
    }
}
