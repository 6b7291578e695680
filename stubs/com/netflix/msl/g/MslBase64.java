// Stand-in for the MSL core library (com.netflix.msl.g): its Base64 helper.
package com.netflix.msl.g;

public final class MslBase64 {
    private MslBase64() {
    }

    public static String values(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Throws IllegalArgumentException for text that is not Base64. */
    public static byte[] valueOf(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
