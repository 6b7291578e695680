package com.netflix.msl;

/**
 * The key exchange factory of the client's handshake. Plain: the server's key response carries
 * the master token in plain text, so nothing is unwrapped and no DRM session is opened.
 */
public final class ClientKeyExchangeFactory extends com.netflix.msl.e.KeyExchangeFactory {
    public ClientKeyExchangeFactory(com.netflix.msl.client.c.NoConnectionError clientContext) {
        super(com.netflix.msl.e.SdkKeyExchangeScheme.PLAIN);
    }
}
