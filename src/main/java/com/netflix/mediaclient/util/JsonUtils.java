/*
 * Provides one shared Gson instance and two helpers: one decodes a single named member of a
 * JsonObject into a class, the other tests whether an object has no members.
 */
package com.netflix.mediaclient.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.IncompleteAnnotationException;

public final class JsonUtils {
    private static final Gson GSON = new GsonBuilder().create();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Returns null when the member is absent or when Gson throws one of the two caught errors;
     * other exceptions, such as a JsonSyntaxException on a type mismatch, reach the caller.
     */
    public static <T> T fromJsonField(JsonObject jsonObject, String str, Class<T> cls) {
        if (jsonObject.has(str)) {
            JsonElement jsonElement = jsonObject.get(str);
            try {
                return (T) GSON.fromJson(jsonElement, cls);
            } catch (IncompatibleClassChangeError e) {
                return null;
            } catch (IncompleteAnnotationException e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isEmptyObject(JsonObject jsonObject) {
        // Compares the serialized text, so only an object with no members matches {}.
        return jsonObject.isJsonNull() || jsonObject.toString().equals("{}");
    }
}
