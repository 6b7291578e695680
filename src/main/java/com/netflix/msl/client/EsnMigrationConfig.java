/*
 * Collects, through a fluent builder, the optional pieces a special MSL exchange needs, and turns
 * them into a ClientMslContext on request. The builder's values are copied into final fields once
 * at build(). createContext passes every piece except the completion to the context, where any
 * piece left null takes the client default.
 */
package com.netflix.msl.client;

import com.netflix.msl.io.EncoderFormat;

import java.util.Map;
import java.util.Set;

/**
 * How one special exchange (the ESN migration) is to be made: the entity data it presents, the
 * entity and key exchange factories, the store and the encoder formats it works with.
 */
public final class EsnMigrationConfig {
    final com.netflix.msl.b.EntityAuthenticationData entityAuthData;
    /**
     * createContext does not pass this to the context; it travels with the config for package code
     * that reads the field.
     */
    final com.netflix.msl.client.f.EsnMigrationCompletion completion;
    final Map<com.netflix.msl.b.EntityAuthenticationScheme, com.netflix.msl.b.EntityAuthenticationFactory> entityAuthFactories;
    final Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories;
    final com.netflix.msl.g.MslStore store;
    final Set<EncoderFormat> encoderFormats;

    /**
     * Copies the builder's references, so setters called after build() do not change this config,
     * though the maps and set themselves are shared.
     */
    private EsnMigrationConfig(Builder b) {
        this.entityAuthData = b.entityAuthData;
        this.completion = b.completion;
        this.entityAuthFactories = b.entityAuthFactories;
        this.keyExchangeFactories = b.keyExchangeFactories;
        this.store = b.store;
        this.encoderFormats = b.encoderFormats;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The MSL context the exchange runs under, built on the client's device entity. */
    public com.netflix.msl.g.MslContext createContext(com.netflix.msl.client.c.JSONException entity, com.netflix.msl.client.c.NoConnectionError clientContext) {
        // Each call builds a new context. For example, a config whose builder set only the store
        // gets RSA and ECC server factories, the PLAIN key exchange, JSON encoding and the
        // device's NONE entity data.
        return new ClientMslContext(entity, clientContext, store, entityAuthData, entityAuthFactories, keyExchangeFactories, encoderFormats);
    }

    /**
     * Every setter is optional and returns the same builder for chaining; setting a value twice
     * keeps the last one.
     */
    public static final class Builder {
        private com.netflix.msl.b.EntityAuthenticationData entityAuthData;
        private com.netflix.msl.client.f.EsnMigrationCompletion completion;
        private Map<com.netflix.msl.b.EntityAuthenticationScheme, com.netflix.msl.b.EntityAuthenticationFactory> entityAuthFactories;
        private Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories;
        private com.netflix.msl.g.MslStore store;
        private Set<EncoderFormat> encoderFormats;

        public Builder entityAuthData(com.netflix.msl.b.EntityAuthenticationData entityAuthData) {
            this.entityAuthData = entityAuthData;
            return this;
        }

        public Builder completion(com.netflix.msl.client.f.EsnMigrationCompletion completion) {
            this.completion = completion;
            return this;
        }

        public Builder entityAuthFactories(Map<com.netflix.msl.b.EntityAuthenticationScheme, com.netflix.msl.b.EntityAuthenticationFactory> entityAuthFactories) {
            this.entityAuthFactories = entityAuthFactories;
            return this;
        }

        public Builder keyExchangeFactories(Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories) {
            this.keyExchangeFactories = keyExchangeFactories;
            return this;
        }

        public Builder store(com.netflix.msl.g.MslStore store) {
            this.store = store;
            return this;
        }

        public Builder encoderFormats(Set<EncoderFormat> encoderFormats) {
            this.encoderFormats = encoderFormats;
            return this;
        }

        /**
         * May be called more than once; each call snapshots the values set so far.
         */
        public EsnMigrationConfig build() {
            return new EsnMigrationConfig(this);
        }
    }
}
