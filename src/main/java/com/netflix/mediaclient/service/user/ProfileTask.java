/*
 * A user task that adds no behaviour of its own and only forwards its constructor arguments.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

final class ProfileTask extends UserTask {
    ProfileTask(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslAgent mslAgent) {
        super(handler, userAgent, mslAgent);
    }
}
