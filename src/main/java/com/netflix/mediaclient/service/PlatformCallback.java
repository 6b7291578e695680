/*
 * Platform callback that receives either a Status or, separately, the UserAgent.
 */
package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;

public interface PlatformCallback {
    void JSONException(Status status);

    void AuthFailureError(UserAgent userAgent);
}
