package com.netflix.mediaclient.service.webclient.volley;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads a response body as JSON.
 */
public final class ResponseJson {
    private ResponseJson() {
    }

    /**
     * The object to read results from: a hierarchical-path response wraps them in "value", other
     * responses are read from the root. Malformed JSON or a non-object root throws.
     */
    public static JsonObject resultObject(String response) {
        JsonObject root = JsonParser.parseString(response).getAsJsonObject();
        return root.has("value") ? root.getAsJsonObject("value") : root;
    }
}
