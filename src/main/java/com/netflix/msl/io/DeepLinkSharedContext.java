/*
 * Holds a single shared Jackson JsonFactory and builds a small value object from an Android
 * Intent. The factory rejects duplicate object keys and does not intern field names, and it lives
 * in a nested holder so it is built only when first used. The JSON reader in this package also
 * reads it directly from the holder. fromIntent reads two string extras and returns null unless
 * both checks pass.
 */
package com.netflix.msl.io;

import android.content.Intent;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.StreamReadFeature;

public final class DeepLinkSharedContext {

    /**
     * The JVM initializes this nested class on first access only, so FACTORY is built lazily,
     * once, without explicit locking.
     */
    static class JsonFactoryHolder {
        public static final JsonFactory FACTORY = JsonFactory.builder()
                .enable(StreamReadFeature.STRICT_DUPLICATE_DETECTION)
                .disable(JsonFactory.Feature.INTERN_FIELD_NAMES)
                .build();
    }

    public static JsonFactory getJsonFactory() {
        return JsonFactoryHolder.FACTORY;
    }

    public final String source;

    public final String uuid;

    private DeepLinkSharedContext(final String source, final String uuid) {
        this.source = source;
        this.uuid = uuid;
    }

    @Override
    public final String toString() {
        return "DeepLinkSharedContext{" +
                "uuid='" + uuid + '\'' +
                ", source='" + source + '\'' +
                '}';
    }

    /**
     * Returns null for a null intent, a blank sharedUuid, or a source other than "samurai" in any
     * case; a missing source also fails, because equalsIgnoreCase(null) is false. Example: source
     * "SAMURAI" with uuid "abc" passes, and the source is kept exactly as given.
     */
    public static DeepLinkSharedContext fromIntent(final Intent intent) {
        if (intent == null) return null;

        final String source = intent.getStringExtra("source");
        final String uuid = intent.getStringExtra("sharedUuid");
        if (com.netflix.mediaclient.util.StringUtils.isBlank(uuid)) return null;

        if (!"samurai".equalsIgnoreCase(source)) return null;

        return new DeepLinkSharedContext(source, uuid);
    }
}
