package com.netflix.msl.g;

import com.netflix.msl.b.ServerError;
import com.netflix.msl.io.DefaultEncoderFactory;
import com.netflix.msl.io.EncoderFactory;
import com.netflix.msl.io.EncoderFormat;

import java.util.EnumSet;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

/** An MSL context for tests: a settable clock, a device named "ESN-1", the plain key exchange. */
public class TestMslContext extends MslContext {
    public long now = 1_000_000L;
    public final Request store = new Request();
    final com.netflix.msl.e.valueOf keyx = new com.netflix.msl.e.valueOf(com.netflix.msl.e.AuthFailureError.AuthFailureError) {
    };
    private final EncoderFactory encoder = new DefaultEncoderFactory();

    @Override public boolean isEnabled() { return false; }
    @Override public com.netflix.msl.e.NetworkError getNetworkError(String name) { return keyx.getScheme().name().equals(name) ? keyx.getScheme() : null; }
    @Override public long currentTimeMillis() { return now; }
    @Override public Random getRandom() { return new Random(7); }
    @Override public EncoderFactory getConnection() { return encoder; }
    @Override public com.netflix.msl.f.JSONException getKeyData(String name) { return null; }
    @Override public SortedSet<com.netflix.msl.e.valueOf> getAuthDataSet() { return new TreeSet<>(); }
    @Override public com.netflix.msl.e.valueOf getAuthData(com.netflix.msl.e.NetworkError scheme) { return scheme == keyx.getScheme() ? keyx : null; }
    @Override public Request getRequest() { return store; }
    @Override public com.netflix.msl.i.Request$ResourceLocationType getResourceLocationType() { return null; }
    @Override public com.netflix.msl.c.Request$ResourceLocationType getCryptoResourceLocationType() { return null; }
    @Override public ServerError getServerError(String name) { return null; }
    @Override public com.netflix.msl.b.values getValues(ServerError scheme) { return null; }
    @Override public com.netflix.msl.d.MessageCapabilities getEncoder() { return new com.netflix.msl.d.MessageCapabilities(EnumSet.of(EncoderFormat.JSON)); }
    @Override public com.netflix.msl.f.values getFormat(com.netflix.msl.f.JSONException scheme) { return null; }
    @Override public com.netflix.msl.b.NetworkError mapNetworkError(ReauthCode reauthCode) { return new com.netflix.msl.b.NetworkError(ServerError.values, "ESN-1"); }
}
