package com.netflix.msl.client.c;

/** A server's public key: its type, the key (Base64) and the server identity it belongs to. */
public final class NetworkError {
    public enum valueOf {
        ECC
    }

    public enum values {
        SHARKBOOT, SHARKBOOT_TEST
    }

    public final valueOf type;
    public final String key;
    public final values identity;

    public NetworkError(valueOf type, String key, values identity) {
        this.type = type;
        this.key = key;
        this.identity = identity;
    }
}
