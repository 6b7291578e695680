package com.netflix.cl;

import com.netflix.cl.model.LoggingSchema;
import com.netflix.cl.model.LoggingSource;

public final class NetflixAppPlatform {
    private NetflixAppPlatform() {
    }

    /**
     * The platform of a Netflix app: its events are sent under a logging source and a schema
     * with its version.
     */
    public interface NetflixAppPlatformImpl extends Platform {
        LoggingSource getLoggingSource();

        LoggingSchema getLoggingSchema();

        String getSchemaVersion();
    }
}
