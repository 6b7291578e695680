package com.netflix.msl.client;

import com.netflix.msl.b.Request;
import com.netflix.msl.b.ServerError;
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
    private static final ServerError[] SCHEMES = {ServerError.values, ServerError.AuthFailureError, ServerError.NetworkError,
            Request.ParseError, Request.JSONException, Request.Request$ResourceLocationType, Request.valueOf};

    private final com.netflix.msl.client.c.JSONException entity;
    private final com.netflix.msl.g.MslStore store;
    private final com.netflix.msl.b.NetworkError entityAuthData;
    private final Map<ServerError, com.netflix.msl.b.values> entityAuthFactories;
    private final Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories;
    private final com.netflix.msl.d.MessageCapabilities capabilities;
    private final EncoderFactory encoder = new DefaultEncoderFactory();
    private final Random random = new SecureRandom();

    /** The client's own context: plain device entity data (its ESN). */
    ClientMslContext(com.netflix.msl.client.c.JSONException entity, com.netflix.msl.client.c.NoConnectionError clientContext, com.netflix.msl.g.MslStore store) {
        this(entity, clientContext, store, null, null, null, null);
    }

    /** Null arguments take the client's defaults. */
    ClientMslContext(com.netflix.msl.client.c.JSONException entity, com.netflix.msl.client.c.NoConnectionError clientContext, com.netflix.msl.g.MslStore store,
                     com.netflix.msl.b.NetworkError entityAuthData, Map<ServerError, com.netflix.msl.b.values> entityAuthFactories,
                     Map<com.netflix.msl.e.KeyExchangeScheme, com.netflix.msl.e.KeyExchangeFactory> keyExchangeFactories, Set<EncoderFormat> encoderFormats) {
        this.entity = entity;
        this.store = store;
        this.entityAuthData = entityAuthData;
        if (entityAuthFactories == null) {
            com.netflix.msl.b.values server = new com.netflix.msl.b.logV(new com.netflix.msl.b.JSONException() {
            }, new com.netflix.msl.client.a.ErrorHandlers());
            entityAuthFactories = new HashMap<>();
            entityAuthFactories.put(ServerError.AuthFailureError, server);
            entityAuthFactories.put(ServerError.NetworkError, server);
        }
        this.entityAuthFactories = entityAuthFactories;
        if (keyExchangeFactories == null) {
            keyExchangeFactories = new HashMap<>();
            keyExchangeFactories.put(com.netflix.msl.e.SdkKeyExchangeScheme.PLAIN, new com.netflix.msl.ClientKeyExchangeFactory(clientContext));
        }
        this.keyExchangeFactories = keyExchangeFactories;
        this.capabilities = new com.netflix.msl.d.MessageCapabilities(encoderFormats != null ? encoderFormats : EnumSet.of(EncoderFormat.JSON));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public com.netflix.msl.e.KeyExchangeScheme getKeyExchangeScheme(String name) {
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
        if (com.netflix.msl.f.UserAuthenticationScheme.NETFLIXID.name().equals(name)) {
            return com.netflix.msl.f.UserAuthenticationScheme.NETFLIXID;
        }
        return com.netflix.msl.f.UserAuthenticationScheme.USER_ID_TOKEN.name().equals(name) ? com.netflix.msl.f.UserAuthenticationScheme.USER_ID_TOKEN : null;
    }

    @Override
    public SortedSet<com.netflix.msl.e.KeyExchangeFactory> getKeyExchangeFactories() {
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
    public ServerError getEntityAuthenticationScheme(String name) {
        for (ServerError scheme : SCHEMES) {
            if (scheme.valueOf().equals(name)) {
                return scheme;
            }
        }
        return null;
    }

    @Override
    public com.netflix.msl.b.values getEntityAuthenticationFactory(ServerError scheme) {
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
    public com.netflix.msl.b.NetworkError getEntityAuthenticationData(ReauthCode reauthCode) {
        return entityAuthData != null ? entityAuthData : new com.netflix.msl.b.NetworkError(ServerError.values, entity.valueOf());
    }
}
