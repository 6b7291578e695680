/*
 * Interface for a monitor that is given a scheduler, checks state, sends status and can be closed.
 */
package com.netflix.mediaclient.service.e;

import java.util.concurrent.ScheduledExecutorService;

public interface ConnectionMonitor {
    void close();
    void sendStatus();
    void setScheduler(ScheduledExecutorService scheduledExecutorService);
    void checkState();
    void resetBackoff();
    void refresh();
}
