/*
 * Minimal string key-value contract through which StorageHolder hands out its SecureStorage.
 */
package com.netflix.mediaclient.b;

public abstract interface Storage {
    public abstract void put(String key, String value);

    public abstract String get(String key);
}
