/*
 * Holds what PlatformClientContext exposes: the application Context, a Gson, a creation timestamp,
 * a unique id and an SdkUiImpl built on this object. The constructor runs in a fixed order. It
 * checks for null, takes the timestamp and publishes the context to AppContextHolder. It then
 * obtains the id through a reflective call, records it under nf_game_unique_id, and creates the
 * SDK UI last. Accessors return the stored values unchanged.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;

public class GameAppContext implements PlatformClientContext {
    private final Context context;
    private final long creationTimeMillis;
    private final Gson gson;
    private final SdkUiImpl sdkUi;
    private final String uniqueId;

    public GameAppContext(Context context, Gson gson) {
        this.context = context;
        // Must run before the AppContextHolder call and the id lookup below, which both use the
        // context.
        if (context == null) {
            throw new IllegalArgumentException("appContext can't be null");
        }
        // Taken only after the null check passes; valueOf() returns it.
        this.creationTimeMillis = System.currentTimeMillis();
        // Reads the shared AppContextHolder instance and hands it the application context
        AppContextHolder.INSTANCE.setContext(context);
        com.netflix.msl.a.NetworkError idSource;
        try {
            // Loads a class through a helper, then calls its public static no-argument
            // AuthFailureError method by reflection and casts the result; any failure in loading,
            // lookup or invocation lands in the catch below.
            idSource = (com.netflix.msl.a.NetworkError) ((Class) com.netflix.mediaclient.b.NoConnectionError.AuthFailureError((byte) KeyEvent.getModifierMetaStateMask() + 105, KeyEvent.normalizeMetaState(0) + 41, (char) Color.green(0))).getMethod("AuthFailureError", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
            // Exceptions thrown inside a reflectively invoked method arrive wrapped, so the cause
            // is rethrown when present and the throwable itself otherwise.
            Throwable cause = th.getCause();
            if (cause == null) {
                throw sneakyThrow(th);
            }
            throw sneakyThrow(cause);
        }
        this.uniqueId = idSource.NetworkError();
        // Written through RenewUserAuthenticationData.putString on every construction, under the
        // key nf_game_unique_id.
        RenewUserAuthenticationData.putString(context, "nf_game_unique_id", this.uniqueId);
        this.gson = gson;
        // Created last and given this, so gson and uniqueId are already assigned by the time
        // SdkUiImpl can read them.
        this.sdkUi = new SdkUiImpl(this);
    }

    @Override // com.netflix.nfgsdk.internal.PlatformClientContext
    public final long valueOf() {
        return this.creationTimeMillis;
    }

    @Override // com.netflix.nfgsdk.internal.PlatformClientContext
    public final String JSONException() {
        return this.uniqueId;
    }

    @Override // com.netflix.nfgsdk.internal.PlatformClientContext
    public final Context NetworkError() {
        return this.context;
    }

    @Override // com.netflix.nfgsdk.internal.PlatformClientContext
    public final Gson AuthFailureError() {
        return this.gson;
    }

    @Override // com.netflix.nfgsdk.internal.PlatformClientContext
    public final SdkUiApi values() {
        return this.sdkUi;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
