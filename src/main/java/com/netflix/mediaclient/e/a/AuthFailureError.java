/*
 * Interface extending the package's NetworkError, with a nested JSONException.NetworkError
 * variant.
 */
package com.netflix.mediaclient.e.a;

public interface AuthFailureError extends com.netflix.mediaclient.e.a.NetworkError {

    interface values extends JSONException.NetworkError {
    }
}
