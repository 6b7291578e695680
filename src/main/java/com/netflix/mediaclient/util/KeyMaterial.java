package com.netflix.mediaclient.util;

import java.util.Arrays;

public final class KeyMaterial implements org.bouncycastle.crypto.CipherParameters {
    private byte[] ikm;
    private boolean extracted;
    private byte[] salt;
    private byte[] info;

    public KeyMaterial() {
    }

    /**
     * Create the query pair.
     *
     * @param name the query pair name.
     * @param value the query pair value.
     * @param uri the URI to append the query pair to.
     * @return the URI with query pair appended.
     */
    public static String toQueryPair(String name, String value, String uri) {
        // Plain concatenation with no separator and no encoding, so uri must already end in '?' or
        // '&'. For example ("a", "1", "x?") gives "x?a=1".
        return uri + name + "=" + value;
    }

    /**
     * IKM is required. The arrays are copied, so later changes to the caller's arrays do not reach
     * this object.
     */
    private KeyMaterial(final byte[] ikm, final byte[] salt, final byte[] info, final byte flag) {
        if (ikm == null) {
            throw new IllegalArgumentException("IKM (input keying material) should not be null");
        }
        this.ikm = (ikm == null) ? null : Arrays.copyOf(ikm, ikm.length);
        this.extracted = false;
        // An empty salt is stored as null, so getSalt() returns null for both null and empty
        // input.
        this.salt = (salt == null || salt.length == 0) ? null : Arrays.copyOf(salt, salt.length);
        // Null info becomes an empty array here, but the no-arg constructor leaves info null.
        this.info = (info == null) ? new byte[0] : Arrays.copyOf(info, info.length);
    }

    public KeyMaterial(final byte[] ikm, final byte[] salt, final byte[] info) {
        this(ikm, salt, info, (byte) 0);
    }

    /**
     * Each getter returns a fresh copy, so callers cannot change the stored bytes.
     */
    public final byte[] getIkm() {
        return this.ikm == null ? null : Arrays.copyOf(this.ikm, this.ikm.length);
    }

    public final byte[] getSalt() {
        return this.salt == null ? null : Arrays.copyOf(this.salt, this.salt.length);
    }

    public final byte[] getInfo() {
        return this.info == null ? null : Arrays.copyOf(this.info, this.info.length);
    }
}
