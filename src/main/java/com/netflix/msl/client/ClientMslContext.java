/*
 * Supplies the MSL stack with the client's configuration: it holds the device entity, the store,
 * the entity and key exchange factories and the message capabilities, and answers the lookups the
 * stack makes by scheme name or scheme object. Each constructor argument left null is replaced by
 * a client default, so the short constructor yields RSA and ECC server checks sharing one public
 * key factory, a single PLAIN key exchange and JSON encoding. Lookups by name resolve only schemes
 * the context knows, and unknown names or unregistered schemes give null rather than an exception.
 */
package com.netflix.msl.client;

import com.netflix.msl.b.SdkEntityAuthenticationScheme;
import com.netflix.msl.b.EntityAuthenticationScheme;
import com.netflix.msl.g.MslContext;
import com.netflix.msl.io.DefaultEncoderFactory;
import com.netflix.msl.io.EncoderFactory;
import com.netflix.msl.io.EncoderFormat;

import java.security.SecureRandom;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The MSL context of the client: the device entity, its store, the plain key exchange, and the
 * check of the server entity that answers (under RSA or ECC, only the identities ErrorHandlers
 * allows).
 */
final class ClientMslContext extends MslContext {
    /**
     * Only these seven schemes can be resolved by name in getEntityAuthenticationScheme; a scheme
     * outside this array gives null even if a factory is registered for it.
     */
    private static final EntityAuthenticationScheme[] SCHEMES = {EntityAuthenticationScheme.NONE, EntityAuthenticationScheme.RSA, EntityAuthenticationScheme.ECC,
            SdkEntityAuthenticationScheme.WIDEVINE, SdkEntityAuthenticationScheme.PSK, SdkEntityAuthenticationScheme.X509, SdkEntityAuthenticationScheme.MT_PROTECTED};

    private final com.netflix.msl.client.c.JSONException entity;
    private final com.netflix.msl.g.MslStore store;
    private final com.netflix.msl.b.EntityAuthenticationData entityAuthData;
    /**
     * Either the caller's map, kept by reference, or the default holding only RSA and ECC; a
     * scheme without an entry has no factory, and getEntityAuthenticationFactory returns null for
     * it.
     */
    private final Map<EntityAuthenticationScheme, com.netflix.msl.b.EntityAuthenticationFactory> entityAuthFactories;
    private final Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories;
    private final com.netflix.msl.d.MessageCapabilities capabilities;
    private final EncoderFactory encoder = new DefaultEncoderFactory();
    /**
     * Shared by every getRandom caller for the context's lifetime.
     */
    private final Random random = new SecureRandom();

    /** The client's own context: plain device entity data (its ESN). */
    ClientMslContext(com.netflix.msl.client.c.JSONException entity, com.netflix.msl.client.c.NoConnectionError clientContext, com.netflix.msl.g.MslStore store) {
        this(entity, clientContext, store, null, null, null, null);
    }

    /** Null arguments take the client's defaults. */
    ClientMslContext(com.netflix.msl.client.c.JSONException entity, com.netflix.msl.client.c.NoConnectionError clientContext, com.netflix.msl.g.MslStore store,
                     com.netflix.msl.b.EntityAuthenticationData entityAuthData, Map<EntityAuthenticationScheme, com.netflix.msl.b.EntityAuthenticationFactory> entityAuthFactories,
                     Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories, Set<EncoderFormat> encoderFormats) {
        this.entity = entity;
        this.store = store;
        this.entityAuthData = entityAuthData;
        if (entityAuthFactories == null) {
            // One factory instance is registered under both RSA and ECC, so server entities of
            // either scheme are checked by the same key store and the same ErrorHandlers.
            com.netflix.msl.b.EntityAuthenticationFactory server = new com.netflix.msl.b.PublicKeyAuthenticationFactory(new com.netflix.msl.b.PublicKeyStore() {
            }, new com.netflix.msl.client.a.ErrorHandlers());
            entityAuthFactories = new HashMap<>();
            entityAuthFactories.put(EntityAuthenticationScheme.RSA, server);
            entityAuthFactories.put(EntityAuthenticationScheme.ECC, server);
        }
        this.entityAuthFactories = entityAuthFactories;
        if (keyExchangeFactories == null) {
            keyExchangeFactories = new HashMap<>();
            // With the default map, PLAIN is the only key exchange this context returns or can
            // look up.
            keyExchangeFactories.put(com.netflix.msl.e.SdkKeyExchangeScheme.PLAIN, new com.netflix.msl.ClientKeyExchangeFactory(clientContext));
        }
        this.keyExchangeFactories = keyExchangeFactories;
        // A null format set means JSON only; a given set is passed through unchanged.
        this.capabilities = new com.netflix.msl.d.MessageCapabilities(encoderFormats != null ? encoderFormats : EnumSet.of(EncoderFormat.JSON));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public com.netflix.msl.e.KeyExchangeScheme getKeyExchangeScheme(String name) {
        // Searches only the schemes that have a registered factory and matches by name(), so with
        // the default map only PLAIN's name resolves.
        for (com.netflix.msl.e.KeyExchangeScheme scheme : keyExchangeFactories.keySet()) {
            if (scheme.name().equals(name)) {
                return scheme;
            }
        }
        return null;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Random getRandom() {
        return random;
    }

    @Override
    public EncoderFactory getMslEncoderFactory() {
        return encoder;
    }

    @Override
    public com.netflix.msl.f.UserAuthenticationScheme getUserAuthenticationScheme(String name) {
        // Only these two user authentication scheme names are recognised; any other name,
        // including null, gives null.
        if (com.netflix.msl.f.UserAuthenticationScheme.NETFLIXID.name().equals(name)) {
            return com.netflix.msl.f.UserAuthenticationScheme.NETFLIXID;
        }
        return com.netflix.msl.f.UserAuthenticationScheme.USER_ID_TOKEN.name().equals(name) ? com.netflix.msl.f.UserAuthenticationScheme.USER_ID_TOKEN : null;
    }

    @Override
    public SortedSet<com.netflix.msl.e.KeyExchangeFactory> getKeyExchangeFactories() {
        // Builds a fresh set on each call, ordered by the factories' natural ordering, so a caller
        // changing it leaves the context's map untouched.
        return new TreeSet<>(keyExchangeFactories.values());
    }

    @Override
    public com.netflix.msl.e.KeyExchangeFactory getKeyExchangeFactory(com.netflix.msl.e.KeyExchangeScheme scheme) {
        return keyExchangeFactories.get(scheme);
    }

    @Override
    public com.netflix.msl.g.MslStore getMslStore() {
        return store;
    }

    /** A client issues no tokens. */
    @Override
    public com.netflix.msl.i.TokenFactory getTokenFactory() {
        return null;
    }

    @Override
    public com.netflix.msl.c.ICryptoContext getMslCryptoContext() {
        return com.netflix.msl.c.ICryptoContext.PLAIN;
    }

    @Override
    public EntityAuthenticationScheme getEntityAuthenticationScheme(String name) {
        for (EntityAuthenticationScheme scheme : SCHEMES) {
            // Compares against valueOf() rather than name(), unlike getKeyExchangeScheme; the
            // first array entry that matches wins.
            if (scheme.valueOf().equals(name)) {
                return scheme;
            }
        }
        return null;
    }

    @Override
    public com.netflix.msl.b.EntityAuthenticationFactory getEntityAuthenticationFactory(EntityAuthenticationScheme scheme) {
        return entityAuthFactories.get(scheme);
    }

    @Override
    public com.netflix.msl.d.MessageCapabilities getMessageCapabilities() {
        return capabilities;
    }

    /** A client checks no user authentication data. */
    @Override
    public com.netflix.msl.f.UserAuthenticationFactory getUserAuthenticationFactory(com.netflix.msl.f.UserAuthenticationScheme scheme) {
        return null;
    }

    /** The configured entity data, else the device named by its ESN (also when re-authenticating). */
    @Override
    public com.netflix.msl.b.EntityAuthenticationData getEntityAuthenticationData(ReauthCode reauthCode) {
        // The reauthentication code is ignored; without configured data, a new NONE-scheme entry
        // is built from the entity on each call.
        return entityAuthData != null ? entityAuthData : new com.netflix.msl.b.EntityAuthenticationData(EntityAuthenticationScheme.NONE, entity.valueOf());
    }
}
