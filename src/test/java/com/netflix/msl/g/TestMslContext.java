/*
 * Supplies an MslContext for tests, with a public now field that currentTimeMillis returns so
 * tests can set the clock, a public MslStore and one PLAIN key exchange factory. Key exchange
 * lookups by name or scheme succeed only for that factory's scheme, while user auth, entity auth
 * schemes and factories, the token factory and the crypto context all come back null. Entity auth
 * data is always NONE for ESN-1, whatever reauth code is passed.
 */
package com.netflix.msl.g;

import com.netflix.msl.b.EntityAuthenticationScheme;
import com.netflix.msl.io.DefaultEncoderFactory;
import com.netflix.msl.io.EncoderFactory;
import com.netflix.msl.io.EncoderFormat;

import java.util.EnumSet;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

/** An MSL context for tests: a settable clock, a device named "ESN-1", the plain key exchange. */
public class TestMslContext extends MslContext {
    /**
     * Starts at 1,000,000 ms; MslContextTimeTest sets it before each time check.
     */
    public long now = 1_000_000L;
    public final MslStore store = new MslStore();
    /**
     * Empty anonymous subclass of KeyExchangeFactory for PLAIN; both key exchange lookups compare
     * against its scheme.
     */
    final com.netflix.msl.e.KeyExchangeFactory keyx = new com.netflix.msl.e.KeyExchangeFactory(com.netflix.msl.e.SdkKeyExchangeScheme.PLAIN) {
    };
    private final EncoderFactory encoder = new DefaultEncoderFactory();

    @Override public boolean isEnabled() { return false; }
    @Override public com.netflix.msl.e.KeyExchangeScheme getKeyExchangeScheme(String name) { return keyx.getScheme().name().equals(name) ? keyx.getScheme() : null; }
    @Override public long currentTimeMillis() { return now; }
    /**
     * Seeded with 7 and new on each call, so every caller gets the same sequence.
     */
    @Override public Random getRandom() { return new Random(7); }
    @Override public EncoderFactory getMslEncoderFactory() { return encoder; }
    @Override public com.netflix.msl.f.UserAuthenticationScheme getUserAuthenticationScheme(String name) { return null; }
    /**
     * An empty set, so code iterating the factories finds none even though getKeyExchangeFactory
     * resolves PLAIN.
     */
    @Override public SortedSet<com.netflix.msl.e.KeyExchangeFactory> getKeyExchangeFactories() { return new TreeSet<>(); }
    /**
     * Compares with ==, so only the exact scheme object held by keyx matches.
     */
    @Override public com.netflix.msl.e.KeyExchangeFactory getKeyExchangeFactory(com.netflix.msl.e.KeyExchangeScheme scheme) { return scheme == keyx.getScheme() ? keyx : null; }
    @Override public MslStore getMslStore() { return store; }
    @Override public com.netflix.msl.i.TokenFactory getTokenFactory() { return null; }
    @Override public com.netflix.msl.c.ICryptoContext getMslCryptoContext() { return null; }
    @Override public EntityAuthenticationScheme getEntityAuthenticationScheme(String name) { return null; }
    @Override public com.netflix.msl.b.EntityAuthenticationFactory getEntityAuthenticationFactory(EntityAuthenticationScheme scheme) { return null; }
    /**
     * Advertises JSON as the only encoder format.
     */
    @Override public com.netflix.msl.d.MessageCapabilities getMessageCapabilities() { return new com.netflix.msl.d.MessageCapabilities(EnumSet.of(EncoderFormat.JSON)); }
    @Override public com.netflix.msl.f.UserAuthenticationFactory getUserAuthenticationFactory(com.netflix.msl.f.UserAuthenticationScheme scheme) { return null; }
    @Override public com.netflix.msl.b.EntityAuthenticationData getEntityAuthenticationData(ReauthCode reauthCode) { return new com.netflix.msl.b.EntityAuthenticationData(EntityAuthenticationScheme.NONE, "ESN-1"); }
}
