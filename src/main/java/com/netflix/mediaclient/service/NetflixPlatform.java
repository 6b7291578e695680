/*
 * Platform handle that exposes the AgentRegistry and accepts a PlatformCallback.
 */
package com.netflix.mediaclient.service;

public interface NetflixPlatform {
    AgentRegistry valueOf();

    boolean AuthFailureError();

    void JSONException(PlatformCallback platformCallback);

    void JSONException();
}
