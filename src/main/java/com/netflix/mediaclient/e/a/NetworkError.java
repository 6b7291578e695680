/*
 * Marker interface that adds nothing to JSONException; AuthFailureError extends it.
 */
package com.netflix.mediaclient.e.a;

public interface NetworkError extends JSONException {
}
