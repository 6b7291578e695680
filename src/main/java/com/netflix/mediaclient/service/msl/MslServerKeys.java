/*
 * Holds two fixed ECC server public keys, each built once from a string constant and tagged with a
 * server identity. getServerKey hands one of them out according to a boolean flag.
 */
package com.netflix.mediaclient.service.msl;

public final class MslServerKeys {
    /**
     * Built once at class load, so every call with a false flag returns this same instance.
     */
    private static final com.netflix.msl.client.c.ServerPublicKey SHARKBOOT_ERROR = new com.netflix.msl.client.c.ServerPublicKey(com.netflix.msl.client.c.ServerPublicKey.KeyType.ECC, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE4mXYZP8delt7ZUr1sL/h8/Uwg+KrKi65YsfLuWpV/Z6hUQ5t45c7BQpNQZ1+JfMh9vUTdZHeiJf2dk/0rR+1Ug==", com.netflix.msl.client.c.ServerPublicKey.ServerIdentity.SHARKBOOT);
    /**
     * Tagged SHARKBOOT_TEST and shared by every call made with a true flag.
     */
    private static final com.netflix.msl.client.c.ServerPublicKey SHARKBOOT_TEST_ERROR = new com.netflix.msl.client.c.ServerPublicKey(com.netflix.msl.client.c.ServerPublicKey.KeyType.ECC, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEKX2J2nMFuFJOGlFEWikMsSMW5Eiy3/JlLIE61a9/qwRPaU44XN8/PykRgneT6h3KNrjSmSstr7bGzYYUSK6WVg==", com.netflix.msl.client.c.ServerPublicKey.ServerIdentity.SHARKBOOT_TEST);

    // Returns the test key when requested, otherwise the production key.
    public static com.netflix.msl.client.c.ServerPublicKey getServerKey(boolean useTestKey) {
        if (useTestKey) {
            return SHARKBOOT_TEST_ERROR;
        }
        return SHARKBOOT_ERROR;
    }
}
