/*
 * Keeps a process-wide PlatformClientContext set through a static setter, wraps a required Status
 * for an agent result, and offers a check for whether a Context belongs to a live Activity.
 */
package com.netflix.mediaclient.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class ParseError {
    private static PlatformClientContext platformContext;
    Status valueOf;

    static void AuthFailureError(PlatformClientContext context) {
        platformContext = context;
    }

    public static PlatformClientContext NetworkError() {
        return platformContext;
    }

    ParseError(Status status, Agent agent) {
        // The status is required, but the agent may be null.
        if (status == null) {
            throw new IllegalArgumentException("InitializationAgentResult:: status can not be null!");
        }
        this.valueOf = status;
        if (agent != null) {
            agent.valueOf();
        }
    }

    public ParseError() {
    }

    // Returns true when the context does not resolve to an activity that is still alive
    public static boolean values(Context context) {
        Context result = context;
        if (context == null) {
            return true;
        }
        if (!(result instanceof Activity)) {
            result = null;
            // Unwraps ContextWrapper layers until an Activity appears, stopping at a wrapper whose
            // base is itself or at a non-wrapper; a ContextThemeWrapper around an Activity yields
            // that Activity after one step.
            while (true) {
                if (Activity.class.isInstance(context)) {
                    result = Activity.class.cast(context);
                    break;
                }
                if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext == context) {
                        break;
                    }
                    context = baseContext;
                } else {
                    break;
                }
            }
        }
        Activity act = (Activity) result;
        // When no Activity is found, as with an Application context, the result is true; otherwise
        // it is true once the activity is finishing or destroyed.
        return act == null ? true : act.isFinishing() || act.isDestroyed();
    }
}
