/*
 * Holds a key set identity, a session id and key request bytes in public fields. toString renders
 * them for logging, with both byte arrays Base64-encoded on a single line.
 */
package com.netflix.mediaclient.util;

import android.util.Base64;

/**
 * Secure session crypto information
 * 
 */
public final class CryptoSession {
    /** Key set identity. */
    public KeySetId keySetId;
    /** Crypto session. */
    public byte[] sessionId;
    /** Crypto data. */
    public byte[] keyRequestData;

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CryptoSession{keySetId=");
        stringBuilder.append(this.keySetId).append(", sessionId=");
        // A null sessionId prints as nothing, but a null keyRequestData prints as the text null,
        // because StringBuilder appends a null String that way; bytes {1,2,3} print as AQID.
        String str = "";
        stringBuilder.append(this.sessionId != null ? Base64.encodeToString(this.sessionId, Base64.NO_WRAP) : str)
                .append(", keyRequestData=");
        String keyRequest = null;
        if (this.keyRequestData != null) {
            keyRequest = Base64.encodeToString(this.keyRequestData, Base64.NO_WRAP);
        }
        return stringBuilder.append(keyRequest).append('}').toString();
    }
}
