/*
 * Records a crash, runs logging setup and starts a logging agent wired to an MSL agent whose
 * client is a proxy that captures each send's body and throws while the failing flag is set. The
 * test then flushes the Logger three times, waiting each time for the next send attempt. It checks
 * the first batch's header and LastAppCrashed event, and that the heartbeat from the failed batch
 * goes out again in the third. The attempts list and failing flag are shared between the test
 * thread and the thread that calls the proxy.
 */
package com.netflix.mediaclient.service.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.mediaclient.service.Agent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The crash the handler recorded is logged as LastAppCrashed at the next start; the logging
 * agent sends what the logging platform holds in one batch through the MSL agent's logging send
 * when the Logger flushes; a batch whose send failed is kept and goes out first next time. (The MSL
 * agent's client is set here: its creation stops at the hidden class-name lookup.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingAgentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the proxy is called off the test thread; each entry is one send's body
     * decoded as UTF-8.
     */
    private final List<String> attempts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so the sending thread sees the switch the test makes between flushes.
     */
    private volatile boolean failing;

    @Test
    public void heldEventsGoOutInOneBatchAndAFailedBatchIsKept() throws Exception {
        // Recorded before LoggingSetup.start so the crash is on hand to be logged at this start.
        new com.netflix.mediaclient.service.e.a.CrashRecorder(app).onCrash(Thread.currentThread(), new IllegalStateException("boom"), null);
        SdkLoggingPlatform platform = LoggingSetup.start(app);

        PlatformClientContext context = (PlatformClientContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformClientContext.class}, (p, m, a) -> m.getName().equals("NetworkError") ? app : null);
        LoggingAgent logging = new LoggingAgent(context, platform, new String[0]);
        com.netflix.mediaclient.service.msl.MslAgentImpl msl = new com.netflix.mediaclient.service.msl.MslAgentImpl(context, null, new String[] {"config"});
        Field client = msl.getClass().getDeclaredField("mslClient");
        client.setAccessible(true);
        // Only a five-argument values call whose first argument is a byte array counts as a send;
        // any other call fails the test with the method's name.
        client.set(msl, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {com.netflix.msl.client.Request$ResourceLocationType.class},
                (p, m, a) -> {
                    if (m.getName().equals("values") && a.length == 5 && a[0] instanceof byte[]) {
                        attempts.add(new String((byte[]) a[0], StandardCharsets.UTF_8));
                        if (failing) {
                            throw new IOException("no route");
                        }
                        // An empty response with no headers is enough for a successful send.
                        return new com.netflix.mediaclient.util.l10n.MslResponse(new byte[0], Map.of());
                    }
                    throw new AssertionError(m.getName());
                }));
        // The registry holds both agents so the logging agent can reach the MSL agent's send.
        logging.valueOf(new com.netflix.mediaclient.service.AgentRegistryImpl(context, new Agent[] {logging, msl}));
        logging.values((agent, status) -> { });
        try {
            // Flushing only after ServerError returns true, so the agent is ready to take the
            // batch.
            await(() -> logging.ServerError());
            Logger.INSTANCE.flush();
            // Exactly one attempt: everything held so far, the crash included, goes in a single
            // batch.
            await(() -> attempts.size() == 1);
            JSONObject batch = new JSONObject(attempts.get(0));
            assertEquals("androidGame/netflixApp/4.0.0-1.326.0", batch.getString("source") + "/" + batch.getString("schema") + "/" + batch.getString("schemaVersion"));
            JSONObject crashed = batch.getJSONArray("events").getJSONObject(0);
            assertEquals("LastAppCrashed", crashed.getString("type"));
            assertTrue(crashed.getString("crashReport").contains("boom"));
            assertTrue(crashed.getJSONArray("context").toString().contains("\"GameSdkVersion\""));

            failing = true;
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            Logger.INSTANCE.flush();
            // The second attempt throws IOException, so its heartbeat stays held for the next
            // send.
            await(() -> attempts.size() == 2);
            failing = false;
            logging.onNoConnection();
            Logger.INSTANCE.logEvent(new AppHeartbeat());
            Logger.INSTANCE.flush();
            await(() -> attempts.size() == 3);
            // The kept heartbeat goes out again with the new one (other tests' events may ride along).
            JSONArray events = new JSONObject(attempts.get(2)).getJSONArray("events");
            int heartbeats = 0;
            for (int i = 0; i < events.length(); i++) {
                heartbeats += events.getJSONObject(i).getString("type").equals("AppHeartbeat") ? 1 : 0;
            }
            // Two heartbeats, the one kept from the failed batch and the new one, counted by type
            // so other events in the batch do not matter.
            assertEquals(2, heartbeats);
        } finally {
            // In finally so the agent is released even when an assertion fails.
            logging.release();
        }
    }

    /**
     * Polls every 10 ms up to 300 times, about three seconds, then asserts once more so a timeout
     * fails the test.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
