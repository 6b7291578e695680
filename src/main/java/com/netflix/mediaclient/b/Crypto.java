/*
 * Pair of byte-array transforms; SecureStorage encrypts its serialized JSON with encrypt on save
 * and reverses it with decrypt on load.
 */
package com.netflix.mediaclient.b;

import java.io.IOException;
import java.security.GeneralSecurityException;

public abstract interface Crypto {
    public abstract byte[] encrypt(byte[] data) throws GeneralSecurityException, IOException;

    public abstract byte[] decrypt(byte[] encryptedData) throws GeneralSecurityException, IOException;
}
