/*
 * Declares a DRM contract over byte-array session ids, whose methods throw the android.media
 * provisioning, busy-resource and server-denial exceptions. Besides opening and closing sessions,
 * it covers key requests, key responses, provisioning data, properties and an event listener.
 * Nested types carry key usage modes, per-session crypto operations and the request results.
 */
package com.netflix.mediaclient.e.a;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import java.util.HashMap;
import java.util.UUID;

public interface JSONException {
    // DRM scheme UUID
    UUID valueOf = new UUID(-1301668207276963122L, -6645017420763422227L);

    /**
     * Key usage modes, whose value field holds the codes 0, 1 and 2 in declaration order.
     */
    enum values {
        STREAMING(0, 1),
        OFFLINE(1, 2),
        PersistentUsageRecord(2, 1);

        private int value;

        values(int value, int mode) {
            this.value = value;
        }
    }

    /**
     * Crypto operations bound to one session, each taking a key id: two take input and an IV, one
     * turns a message into bytes, and one checks a message against a signature.
     */
    interface AuthFailureError {
        byte[] AuthFailureError(byte[] keyId, byte[] input, byte[] iv);

        byte[] NetworkError(byte[] keyId, byte[] input, byte[] iv);

        byte[] JSONException(byte[] keyId, byte[] message);

        boolean values(byte[] keyId, byte[] message, byte[] signature);
    }

    interface valueOf {
        void valueOf(JSONException drm, byte[] sessionId, int event, int extra, byte[] data);
    }

    interface KeyRequest {
        byte[] NetworkError();
    }

    interface NetworkError {
        String NetworkError();

        byte[] values();
    }

    AuthFailureError JSONException(byte[] sessionId, String cipherAlgorithm, String macAlgorithm);

    void AuthFailureError();

    void JSONException(byte[] sessionId);

    int NetworkError();

    KeyRequest AuthFailureError(byte[] scope, byte[] init, String mimeType, HashMap<String, String> optionalParameters)
            throws NotProvisionedException;

    byte[] NetworkError(String propertyName);

    String AuthFailureError(String propertyName);

    NetworkError JSONException();

    byte[] valueOf() throws NotProvisionedException, ResourceBusyException;

    byte[] values(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException;

    void values(byte[] response) throws DeniedByServerException;

    void NetworkError(byte[] sessionId);

    void JSONException(byte[] sessionId, byte[] keySetId);

    void JSONException(valueOf listener);

    void values(String propertyName, String value);
}
