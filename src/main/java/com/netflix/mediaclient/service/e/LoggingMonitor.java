package com.netflix.mediaclient.service.e;

import android.content.Context;

import com.netflix.cl.EventSender;
import com.netflix.mediaclient.service.Agent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The logging agent's monitor: it keeps the connection contexts current and sends the events the
 * logging platform holds, in one batch, through the "msl" agent when that agent is an
 * EventSender. After a failed send the batch is kept and no send is tried before the agent's
 * growing timeout has passed.
 */
final class LoggingMonitor implements ConnectionMonitor {
    private final Context context;
    private final com.netflix.mediaclient.service.AgentRegistry registry;
    private final ConnectivityContextUpdater connectivity = new ConnectivityContextUpdater();
    private ScheduledExecutorService scheduler;
    private volatile long nextSendMs;

    LoggingMonitor(Context context, com.netflix.mediaclient.service.AgentRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    @Override
    public void setScheduler(ScheduledExecutorService scheduledExecutorService) {
        scheduler = scheduledExecutorService;
    }

    @Override
    public void checkState() {
        connectivity.updateConnectivity(context);
        send();
    }

    /**
     * The first send, 30 s after start, is a state check run early.
     */
    @Override
    public void sendStatus() {
        checkState();
    }

    @Override
    public void refresh() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.execute(this::send);
        }
    }

    @Override
    public void resetBackoff() {
        nextSendMs = 0;
    }

    @Override
    public void close() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    private void send() {
        final Agent transport = registry.JSONException("msl");
        final LoggingAgent agent = registry.NetworkError(LoggingAgent.class);
        if (!(transport instanceof EventSender) || agent == null || System.currentTimeMillis() < nextSendMs) {
            return;
        }
        final SdkLoggingPlatform platform = agent.getLoggingPlatform();
        final List<JSONObject> events = platform.takeEvents();
        if (events.isEmpty()) {
            return;
        }
        try {
            ((EventSender) transport).sendEvents(new JSONObject()
                    .put("source", platform.getLoggingSource().name())
                    .put("schema", platform.getLoggingSchema().name())
                    .put("schemaVersion", platform.getSchemaVersion())
                    .put("events", new JSONArray(events)).toString());
            agent.resetBackoff();
        } catch (Exception e) {
            platform.putBack(events);
            nextSendMs = System.currentTimeMillis() + agent.getTimeoutMs();
        }
    }
}
