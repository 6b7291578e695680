/*
 * Checks which entity authentication schemes a remote entity may use, judged against this device's
 * ESN, which is fixed at construction. It also has a static factory that builds a
 * Request$ResourceLocationType implementation from a transfer handler and a request. handle
 * returns normally for an allowed pairing and throws MslEntityAuthException otherwise.
 */
package com.netflix.msl.client;

import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.netflix.msl.EsnMigrationFailedNoNetworkException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.b.SdkEntityAuthenticationScheme;

public final class NoConnectionError implements com.netflix.msl.g.EntityAuthListener {
    private final String esn;

    // Resolves the implementation class at runtime and instantiates it reflectively.
    public static Request$ResourceLocationType JSONException(com.netflix.msl.client.c.JSONException transferHandler, com.netflix.msl.client.c.NoConnectionError request) throws MslCryptoException, MslEntityAuthException, EsnMigrationFailedNoNetworkException {
        try {
            try {
                // The looked-up class must have a constructor taking exactly (c.JSONException,
                // c.NoConnectionError) in that order. Otherwise getDeclaredConstructor throws, and
                // the catch below handles it.
                return (Request$ResourceLocationType) ((Class) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError(TextUtils.indexOf("", '0', 0) + 75, 29 - ImageFormat.getBitsPerPixel(0), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6))).getDeclaredConstructor(com.netflix.msl.client.c.JSONException.class, com.netflix.msl.client.c.NoConnectionError.class).newInstance(new Object[]{transferHandler, request});
            } catch (Throwable t) {
                // Reflection wraps a constructor's own exception, so the cause is thrown instead
                // to bring out the real error, such as an MslCryptoException. Failures with no
                // cause are rethrown unchanged.
                Throwable e = t.getCause();
                if (e == null) {
                    throw t;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked or not, leave a method that declares only three
            // exception types.
            throw rethrow(undeclared);
        }
    }

    public NoConnectionError(String esn) {
        boolean empty;
        // A null, empty or whitespace-only ESN is rejected. For example, "  " trims to "" and
        // throws IllegalArgumentException.
        if (esn == null || "".equals(esn.trim())) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty) {
            throw new IllegalArgumentException("ESN missing!");
        }
        this.esn = esn;
    }

    public final void handle(String remoteEntityIdentity, com.netflix.msl.b.EntityAuthenticationScheme scheme) throws MslEntityAuthException {
        boolean unsupported;
        if (scheme == com.netflix.msl.b.EntityAuthenticationScheme.NONE || scheme == SdkEntityAuthenticationScheme.WIDEVINE) {
            // These schemes are only accepted for this device's own ESN.
            unsupported = !this.esn.equals(remoteEntityIdentity);
        } else {
            // Any identity may use PSK or X509. A scheme outside these four always fails.
            unsupported = scheme != SdkEntityAuthenticationScheme.PSK && scheme != SdkEntityAuthenticationScheme.X509;
        }
        // A null remoteEntityIdentity with NONE or WIDEVINE fails the equals check, ends up here,
        // and shows as "null" in the message.
        if (unsupported) {
            StringBuilder sb = new StringBuilder();
            sb.append("Authentication Scheme for Device Type Not Supported ");
            sb.append(remoteEntityIdentity);
            sb.append(":");
            sb.append(scheme.valueOf());
            throw new MslEntityAuthException(com.netflix.msl.MslError.ENTITYAUTH_SCHEME_NOT_SUPPORTED, sb.toString());
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
