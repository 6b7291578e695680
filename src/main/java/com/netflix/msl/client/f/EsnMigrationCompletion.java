/*
 * Persists the MslStore it was given by encoding it as JSON text and passing that to the store
 * persistence.
 */
package com.netflix.msl.client.f;

import com.netflix.msl.io.EncoderFactory;
import com.netflix.msl.io.EncoderFormat;
import com.netflix.msl.io.MslEncoderException;

import java.nio.charset.StandardCharsets;

/** What completes an ESN migration: the migrated store is written to where the client keeps it. */
public final class EsnMigrationCompletion {
    private final com.netflix.msl.client.c.MslStorePersistence persistence;
    private final com.netflix.msl.g.MslStore store;

    public EsnMigrationCompletion(com.netflix.msl.client.c.MslStorePersistence persistence, com.netflix.msl.client.c.NoConnectionError clientContext, com.netflix.msl.g.MslStore store) {
        this.persistence = persistence;
        this.store = store;
    }

    /**
     * An encoding failure propagates to the caller; MslClient.onEsnMigrated catches it and only
     * reports it.
     */
    public void complete(EncoderFactory encoder) throws MslEncoderException {
        persistence.AuthFailureError(new String(encoder.encode(store.toMslObject(), EncoderFormat.JSON), StandardCharsets.UTF_8));
    }
}
