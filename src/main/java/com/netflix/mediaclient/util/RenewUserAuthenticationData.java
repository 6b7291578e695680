/*
 * Carries a user id together with a master token and a user id token. Static helpers read and
 * write primitive values in the private nfxpref preferences file, compare byte arrays and draw a
 * bounded random long. Each preference helper checks for a null context first and swallows any
 * Throwable, so getters fall back to their default and setters report false instead of failing.
 * Writers go through apply, so a true result means the edit was queued rather than stored.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class RenewUserAuthenticationData {
    public com.netflix.msl.i.MasterToken masterToken;
    public com.netflix.msl.i.UserIdToken userIdToken;
    public String userId;

    public final String toString() {
        return "RenewUserAuthenticationData{userId='" + this.userId + '\'' + ", masterToken=" + this.masterToken + ", userIdToken=" + this.userIdToken + '}';
    }

    public static boolean getBoolean(final Context context, final String key) {
        boolean z = false;
        if (context == null) {
            return false;
        }

        try {
            // A stored value of another type under the key throws ClassCastException, which the
            // catch turns into false.
            return context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE).getBoolean(key, false);
        } catch(Throwable th) {}

        return z;
    }

    public static boolean putBoolean(final Context context, final String key, final boolean val) {
        boolean z = false;
        if (context == null) {
            return false;
        }

        try {
            SharedPreferences prefs =  context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(key, val);
            // apply updates memory at once and writes to disk in the background, so true does not
            // mean the value has reached storage.
            edit.apply();
            z = true;
        } catch(Throwable th) {}

        return z;
    }

    public static boolean putString(final Context context, final String key, final String data) {
        boolean z = false;
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefs =  context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, data);
            edit.apply();
            z = true;
        } catch(Throwable th) {}

        return z;
    }

    public static void commitPreferences(final Context context) {
        try {
            final Runnable runnable = new Runnable() {
                public void run() {
                    SharedPreferences prefs =  context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE);
                    prefs.edit().commit();
                }
            };
            // run() executes the commit directly on the calling thread; no separate thread is
            // started.
            new Thread(runnable).run();
        } catch (Throwable th) {
        }
    }

    public static String getString(final Context context, final String key, final String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        try {
            // A non-String value under the key throws, and the catch turns that into defaultValue.
            return context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (Throwable th) {
        }

        return defaultValue;
    }

    public static boolean putLong(final Context context, final String key, final long value) {
        boolean z = false;
        if (context == null) {
            return false;
        }

        try {
            SharedPreferences prefs =  context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(key, value);
            edit.apply();
            z = true;
        } catch (Throwable th) {
        }

        return z;
    }

    public static long getLong(final Context context, final String key, final long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE).getLong(key, defaultValue);
        } catch (Throwable th) {
        }

        return defaultValue;
    }

    public static boolean remove(final Context context, final String key) {
        boolean z = false;
        if (context == null) {
            return false;
        }

        try {
            SharedPreferences prefs =  context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE);
            if (prefs == null) {
                return false;
            }
            SharedPreferences.Editor edit = prefs.edit();
            if (edit == null) {
                return false;
            }
            edit.remove(key);
            edit.apply();
            z = true;
        } catch (Throwable th) {
        }

        return z;
    }

    public RenewUserAuthenticationData() {

    }

    public RenewUserAuthenticationData(final String userId, final com.netflix.msl.i.MasterToken masterToken,
            final com.netflix.msl.i.UserIdToken userIdToken) {
        this.userId = userId;
        this.masterToken = masterToken;
        this.userIdToken = userIdToken;
    }

    public static boolean constantTimeEquals(final byte[] a, final byte[] b) {
        // Null arrays throw NullPointerException here. The loop ORs together the XOR of every byte
        // pair, so it reads all bytes wherever the first difference lies; for {1,2} and {1,3}, 2^3
        // is 1, i ends at 1 and the result is false.
        if (a.length != b.length) {
            return false;
        }
        int length = a.length;
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            i |= a[i2] ^ b[i2];
        }
        return i == 0;
    }

    public static long nextSafeLong(final com.netflix.msl.g.MslContext ctx) {
        long nextLong;
        Random random = ctx.getRandom();
        do {
            // Masking with the positive constant clears the sign bit and every bit the constant
            // lacks, so each value lies between 0 and that constant.
            nextLong = random.nextLong() & 9007199254740991L;
        } while (nextLong < 0 || nextLong > 9007199254740992L);
        return nextLong;
    }

}
