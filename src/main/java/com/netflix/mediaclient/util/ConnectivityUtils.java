/*
 * Combines static helpers that report the active network state and keep an estimate of server time
 * with an instance HKDF byte generator built on a BouncyCastle HMac. The connectivity checks
 * resolve the ConnectivityManager from the context and go through the private
 * getActiveNetworkInfo. Server time is kept as a server and device timestamp pair, set together
 * and persisted by setServerTime, so getServerTime can rebuild it once the static fields are lost.
 * The HKDF side needs init before generateBytes, because init keys the HMac with the derived key
 * and sets the info and block state that nextBlock consumes.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.bouncycastle.crypto.DataLengthException;

/**
 * Network state and server time helpers, and an HMAC based HKDF byte generator.
 */
public final class ConnectivityUtils {
    /**
     * Zero means not yet set or restored; getServerTime treats it as the cue to load both values
     * from storage.
     */
    private static long serverTimeMs;
    private static long deviceTimeMs;
    /**
     * Holds the latest expand block, which is fed back into the next block; generatedBytes modulo
     * hashLength is the read position inside it.
     */
    private byte[] currentBlock;
    private org.bouncycastle.crypto.macs.HMac hmac;
    private byte[] info;
    private int generatedBytes;
    /**
     * Fixed at 20 by the constructor; it sizes the zero salt, the derived key, each block and the
     * 255-block limit.
     */
    private int hashLength;

    public enum NetworkType {
        wifi,
        mobile,
        wired
    }

    public ConnectivityUtils() {}

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return null;
        }
        return getActiveNetworkInfo(connectivityManager);
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(connectivityManager);
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnected();
    }

    public static boolean isConnectedOrConnecting(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(connectivityManager);
        if (activeNetworkInfo == null) {
            return false;
        }
        // Unlike isConnected, a network that is still connecting also counts.
        return activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * A SecurityException is reported as no network instead of propagating to the public callers.
     */
    private static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityManager) {
        try {
            return connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Stores the server time together with the device time it was received at.
     */
    public static void setServerTime(Context context, long serverTime) {
        // Persisting both values lets getServerTime restore the offset when the static fields are
        // zero, as in a newly started process.
        serverTimeMs = serverTime;
        deviceTimeMs = System.currentTimeMillis();
        RenewUserAuthenticationData.putLong(context, "netflix_server_time_ms", serverTimeMs);
        RenewUserAuthenticationData.putLong(context, "netflix_device_time_ms", deviceTimeMs);
    }

    /**
     * Returns the estimated current server time in milliseconds.
     */
    public static long getServerTime() {
        // If nothing is stored, both values default to now, so the estimate starts equal to device
        // time; with a null context both stay 0 and the result is the plain current device time.
        if (serverTimeMs == 0) {
            Context context = com.netflix.mediaclient.service.ParseError.NetworkError().NetworkError();
            long currentTimeMillis = System.currentTimeMillis();
            if (context != null) {
                serverTimeMs = RenewUserAuthenticationData.getLong(context, "netflix_server_time_ms", currentTimeMillis);
                deviceTimeMs = RenewUserAuthenticationData.getLong(context, "netflix_device_time_ms", currentTimeMillis);
            }
        }
        // Example: server time 1,000,000 was stored when the device read 999,000; 500 ms later
        // elapsed is 500 and the result is 1,000,500.
        long elapsed = System.currentTimeMillis() - deviceTimeMs;
        if (elapsed < 0) {
            // Device clock went backwards; measure from the service's reference time instead.
            elapsed = System.currentTimeMillis() - com.netflix.mediaclient.service.ParseError.NetworkError().valueOf();
        }
        return serverTimeMs + elapsed;
    }

    public ConnectivityUtils(org.bouncycastle.crypto.Digest digest) {
        this.hmac = new org.bouncycastle.crypto.macs.HMac(digest);
        this.hashLength = 20;
    }

    /**
     * HKDF extract step: derives the pseudo random key from salt and input key material.
     */
    public final void init(org.bouncycastle.crypto.CipherParameters parameters) {
        // Parameters must be a KeyMaterial, or a ClassCastException is thrown.
        KeyMaterial request = (KeyMaterial) parameters;
        // prkHmac is the same object as this.hmac, so the final init swaps the salt key for the
        // derived key used by every later nextBlock.
        org.bouncycastle.crypto.macs.HMac prkHmac = this.hmac;
        byte[] salt = request.getSalt();
        byte[] ikm = request.getIkm();
        if (salt == null) {
            this.hmac.init(new org.bouncycastle.crypto.params.KeyParameter(new byte[this.hashLength]));
        } else {
            this.hmac.init(new org.bouncycastle.crypto.params.KeyParameter(salt));
        }
        this.hmac.update(ikm, 0, ikm.length);
        byte[] prk = new byte[this.hashLength];
        this.hmac.doFinal(prk, 0);
        prkHmac.init(new org.bouncycastle.crypto.params.KeyParameter(prk));
        this.info = request.getInfo();
        this.generatedBytes = 0;
        this.currentBlock = new byte[this.hashLength];
    }

    /**
     * HKDF expand step: computes the next output block.
     */
    private void nextBlock() throws DataLengthException {
        // The block index is 1-based: with hashLength 20, generatedBytes 0 gives block 1 and 20
        // gives block 2; each doFinal leaves BouncyCastle's HMac reset under the derived key for
        // the next block.
        int blockIndex = (this.generatedBytes / this.hashLength) + 1;
        if (blockIndex >= 256) {
            throw new DataLengthException("HKDF cannot generate more than 255 blocks of HashLen size");
        }
        // The first block has no previous block to prepend; later blocks hash the previous block,
        // then info, then the counter byte.
        if (this.generatedBytes != 0) {
            this.hmac.update(this.currentBlock, 0, this.hashLength);
        }
        this.hmac.update(this.info, 0, this.info.length);
        this.hmac.update(((byte) blockIndex));
        this.hmac.doFinal(this.currentBlock, 0);
    }

    /**
     * Writes the next 16 bytes of HKDF output into the start of the array.
     */
    public final int generateBytes(byte[] out, int i) throws DataLengthException, IllegalArgumentException {
        // Caps the total output at 255 * hashLength, which is 5100 bytes for 20, and the check
        // runs before any state changes.
        if (this.generatedBytes + 16 > this.hashLength * 255) {
            throw new DataLengthException("HKDF may only be used for 255 * HashLen bytes of output");
        }
        // Each call writes 16 bytes from out[0]. With hashLength 20, the first call computes block
        // 1 and copies 16 bytes; the second starts at position 16, copies the last 4 bytes of
        // block 1, then the loop computes block 2 and fills out[4..16), leaving generatedBytes at
        // 32.
        if (this.generatedBytes % this.hashLength == 0) {
            nextBlock();
        }
        int offset = this.generatedBytes % this.hashLength;
        int min = Math.min(this.hashLength - (this.generatedBytes % this.hashLength), 16);
        System.arraycopy(this.currentBlock, offset, out, 0, min);
        this.generatedBytes += min;
        int remaining = 16 - min;
        while (remaining > 0) {
            nextBlock();
            int min2 = Math.min(this.hashLength, remaining);
            System.arraycopy(this.currentBlock, 0, out, min, min2);
            this.generatedBytes += min2;
            remaining -= min2;
            min += min2;
        }
        return 16;
    }
}
