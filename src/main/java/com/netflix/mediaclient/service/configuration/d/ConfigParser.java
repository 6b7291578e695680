/*
 * Turns a configuration response into a Request object and keeps the ngpConfig entry in a caller's
 * path list. parse fills the object's AuthFailureError field from the "ngpConfig" member when the
 * response has one.
 */
package com.netflix.mediaclient.service.configuration.d;

import com.google.gson.JsonObject;
import com.netflix.mediaclient.service.configuration.a.Request;
import com.netflix.mediaclient.service.webclient.model.leafs.NgpConfigData;
import com.netflix.mediaclient.service.webclient.volley.ParsingException;
import com.netflix.mediaclient.util.JsonUtils;

import java.util.List;

public final class ConfigParser {
    /**
     * Holds the text ["ngpConfig"], a quoted name inside brackets, so contains and add in
     * addNgpConfigPath compare whole path strings.
     */
    public static final String NGP_CONFIG_PATH = String.format("[\"%s\"]", "ngpConfig");

    public static Request parse(String data) throws ParsingException {
        Request config = new Request();
        JsonObject json = com.netflix.mediaclient.service.webclient.volley.ResponseJson.resultObject(data);
        // An empty result object fails with a ParsingException that carries the raw response text.
        // A missing ngpConfig member is not an error and leaves the field at its default.
        if (JsonUtils.isEmptyObject(json)) {
            throw new ParsingException("Empty response for configuration request: " + data);
        }
        if (json.has("ngpConfig")) {
            config.AuthFailureError = JsonUtils.fromJsonField(json, "ngpConfig", NgpConfigData.class);
        }

        return config;
    }

    public static List<String> addNgpConfigPath(List<String> initialPaths) {
        List<String> newPaths;
        // Changes and returns the list passed in, and the contains check stops duplicates: ["a"]
        // becomes ["a", ["ngpConfig"]], and a second call leaves it as it is.
        if (!initialPaths.contains(NGP_CONFIG_PATH)) {
            newPaths = initialPaths;
            newPaths.add(NGP_CONFIG_PATH);
        }

        return initialPaths;
    }
}
