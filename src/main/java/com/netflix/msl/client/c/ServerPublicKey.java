package com.netflix.msl.client.c;

/** A server's public key: its type, the key (Base64) and the server identity it belongs to. */
public final class ServerPublicKey {
    public enum KeyType {
        ECC
    }

    public enum ServerIdentity {
        SHARKBOOT, SHARKBOOT_TEST
    }

    public final KeyType type;
    public final String key;
    public final ServerIdentity identity;

    public ServerPublicKey(KeyType type, String key, ServerIdentity identity) {
        this.type = type;
        this.key = key;
        this.identity = identity;
    }
}
