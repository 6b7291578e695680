/*
 * Holds a user id and two id strings as a value type, and supplies static helpers that read the
 * app's own package info, fill request-header maps, convert between bytes and hex, compute
 * HMAC-SHA256 and apply PKCS#7 padding. addRequestHeaders writes its two headers and then
 * delegates to addAppHeaders, both mutating the caller's map in place. hmacSha256Hex passes its
 * tag through toHex, so its output is upper-case hex. The package lookups share one pattern: query
 * the PackageManager for the context's own package name and fall back to null or -1 when that
 * fails.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Authorization credentials holder together with package, hex, HMAC and header helpers.
 */
public final class AuthorizationCredentials {
    public String userId;
    public String netflixId;
    public String secureNetflixId;

    public AuthorizationCredentials() {}

    /**
     * Returns the launch intent for the context's own package, or null when package info is null
     * or the name lookup throws.
     */
    public static Intent getLaunchIntent(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            return context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Unlike the sibling lookups, this rejects a null context up front and then catches any
     * Throwable, so every other failure yields null rather than an exception.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null!");
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns the install timestamp in epoch milliseconds, with -1 as the sentinel when the
     * package name cannot be resolved; getLastUpdateTime follows the same contract.
     */
    public static long getFirstInstallTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    public static long getLastUpdateTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    /**
     * Returns the same map the caller passed, not a copy; a null client type falls back to the
     * literal default before the app headers are added.
     */
    public static Map<String, String> addRequestHeaders(Context context, Map<String, String> map, String esnPrefix) {
        String clientType = com.netflix.mediaclient.service.ParseError.NetworkError().JSONException();
        map.put("X-Netflix.esnPrefix", esnPrefix);
        if (clientType == null) {
            clientType = "gamingSdk";
        }
        map.put("X-Netflix.clientType", clientType);
        addAppHeaders(context, map);
        return map;
    }

    /**
     * Decodes a hex string into bytes, two characters per byte.
     */
    public static byte[] hexToBytes(String hex) {
        // Integer division drops a trailing odd character, so "ABC" gives one byte; each pair is
        // parsed base 16 and narrowed, so "FF" becomes 255 and then byte -1, while a non-hex pair
        // throws NumberFormatException.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return bytes;
    }

    /**
     * Encodes bytes as an upper-case hex string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift keeps the sign of a negative byte, so the mask to 15 is what keeps the
            // index in 0..15: for byte -1 the shift gives -1, masked to 15, and "F" is written
            // twice.
            stringBuilder.append("0123456789ABCDEF".charAt((b >> 4) & 15));
            stringBuilder.append("0123456789ABCDEF".charAt(b & 15));
        }
        return stringBuilder.toString();
    }

    /**
     * Keys the MAC with the UTF-8 bytes of the key string and returns the 32-byte tag as 64 hex
     * characters.
     */
    public static String hmacSha256Hex(byte[] data, String key) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        Mac instance = Mac.getInstance("HmacSHA256");
        instance.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        byte[] doFinal = instance.doFinal(data);
        return toHex(doFinal);
    }

    /**
     * Pads the input to a multiple of 16 bytes (PKCS#7).
     */
    public static byte[] padPkcs7(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Input array is null!");
        }
        // The pad count is 1 to 16, so it fits in a byte: a 20-byte input gets 12 bytes of value
        // 12, and a 16-byte input gets a whole extra block of sixteen 16s.
        byte length = (byte) (16 - (data.length % 16));
        byte[] padded = new byte[(data.length + length)];
        for (int i = 0; i < data.length; i++) {
            padded[i] = data[i];
        }
        for (int i2 = 0; i2 < length; i2++) {
            padded[data.length + i2] = length;
        }
        return padded;
    }

    public AuthorizationCredentials(String userId, String netflixId, String secureNetflixId) {
        this.userId = userId;
        this.netflixId = netflixId;
        this.secureNetflixId = secureNetflixId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuthorizationCredentials credentials = (AuthorizationCredentials) obj;
        // Each field is compared null-safely: two nulls match, while a null against a non-null
        // does not.
        if (this.userId != null) {
            if (!this.userId.equals(credentials.userId)) {
                return false;
            }
        } else if (credentials.userId != null) {
            return false;
        }
        if (this.netflixId != null) {
            if (!this.netflixId.equals(credentials.netflixId)) {
                return false;
            }
        } else if (credentials.netflixId != null) {
            return false;
        }
        if (this.secureNetflixId != null) {
            return this.secureNetflixId.equals(credentials.secureNetflixId);
        }
        return credentials.secureNetflixId == null;
    }

    @Override
    public final int hashCode() {
        // Computes (h(userId) * 31 + h(netflixId)) * 31 + h(secureNetflixId), using 0 for a null
        // field, which matches the null handling in equals.
        int i = 0;
        int hashCode = this.userId != null ? this.userId.hashCode() : 0;
        hashCode = (hashCode * 31) + (this.netflixId != null ? this.netflixId.hashCode() : 0);
        int i2 = hashCode * 31;
        if (this.secureNetflixId != null) {
            i = this.secureNetflixId.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AuthorizationCredentials{userId='").append(this.userId).append('\'').append(", netflixId='").append(this.netflixId).append('\'').append(", secureNetflixId='").append(this.secureNetflixId).append('\'').append('}').toString();
    }

    /**
     * Adds the app version, the SDK level, TABLET or PHONE, a string joining the same version and
     * a fixed suffix with a dot, and the memory level; Map.put overwrites any earlier values under
     * these keys.
     */
    public static void addAppHeaders(Context context, Map<String, String> map) {
        map.put("X-Netflix.appVer", "8.7.3");
        map.put("X-Netflix.androidApi", DeviceInfo.getSdkIntString());
        String formFactorKey = "X-Netflix.deviceFormFactor";
        // "TABLET" when the DeviceUtils check is true, otherwise "PHONE".
        String formFactor = DeviceUtils.isTablet(context) ? "TABLET" : "PHONE";
        map.put(formFactorKey, formFactor);
        String sdkVersionKey = "X-Netflix.ngpSdkVer";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("8.7.3");
        stringBuilder.append(".");
        stringBuilder.append("b83f33ce");
        map.put(sdkVersionKey, stringBuilder.toString());
        map.put("X-Netflix.deviceMemoryLevel", DeviceInfo.getMemoryLevel());
    }
}
