/*
 * Runs a local HTTP server that records each query and answers with the current answer body, then
 * starts a network agent and a configuration agent against it and checks the outcome of three
 * starts in a row. The start helper points the base-URL setting at the server, wires both agents
 * into one registry, chains the configuration start onto the network start's callback, and pumps
 * the main looper until a status arrives. The answer field is shared between the test thread and
 * the server thread, and a null answer makes the server fail.
 */
package com.netflix.mediaclient.service.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configuration agent's init fetches the device configuration through the network agent
 * from the base URL of the setting (a server on this machine), sending the device's ESN; it keeps
 * the configuration in its preference and uses the kept one when a fetch fails; a blacklisted
 * configuration fails the start with its status.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationAgentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written on the server's thread and read on the test thread, hence the copy-on-write list; it
     * holds each URL-decoded query string in arrival order.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads it on each request; null means a 500 with no body,
     * any other value a 200 with this text as UTF-8.
     */
    private volatile String answer;
    private final HttpServer server;
    private ConfigurationAgentImpl config;

    public ConfigurationAgentTest() throws Exception {
        // Port 0 lets the system pick a free port, so start builds the base URL from
        // server.getAddress() rather than a fixed number.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which is what a null answer sends;
            // writing the empty array afterwards adds nothing.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once, freeing its port after each test.
        server.stop(0);
    }

    /** Starts the network agent, then a configuration agent after it, as the platform does; its outcome. */
    private Status start() throws Exception {
        // Set before the agents are built so the configuration fetch goes to this server's port.
        com.netflix.mediaclient.service.user.UserAgentRig.baseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        // The context proxy answers only NetworkError, with the application, and returns null for
        // every other method.
        PlatformClientContext context = (PlatformClientContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformClientContext.class}, (p, m, a) -> m.getName().equals("NetworkError") ? app : null);
        com.netflix.mediaclient.service.b.NetworkAgentImpl network = new com.netflix.mediaclient.service.b.NetworkAgentImpl(context, new String[0],
                new com.netflix.mediaclient.net.values(app));
        config = new ConfigurationAgentImpl(context, new String[] {"network"}, new com.netflix.mediaclient.service.configuration.a.DrmCryptoStore());
        com.netflix.mediaclient.service.AgentRegistryImpl registry = new com.netflix.mediaclient.service.AgentRegistryImpl(context, new Agent[] {network, config});
        // Both agents get the registry before either starts, so the configuration agent, built
        // with "network" in its dependency list, can find the network agent.
        network.valueOf(registry);
        config.valueOf(registry);
        Status[] outcome = new Status[1];
        // The configuration agent starts only inside the network agent's completion callback; the
        // one-element array lets the inner lambda hand its status back.
        network.values((agent, status) -> config.values((a, s) -> outcome[0] = s));
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each pass so
        // callbacks posted to it run; a null return means no status came in time.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void theFetchedConfigIsKeptAndABlacklistedOneFailsTheStart() throws Exception {
        answer = "{\"value\":{\"ngpConfig\":{\"disableSso\":true}}}";
        assertEquals(StatusCode.OK, start().getStatusCode());
        assertTrue(config.logDx());
        String esn = config.Request().NoConnectionError();
        assertTrue(esn.startsWith("NFANDROID1-P-L3-"));
        // Exactly one request, whose decoded query ends with the ESN the agent reports, shows the
        // start made a single fetch.
        assertEquals(List.of("method=get&path=[\"ngpConfig\"]&pathFormat=hierarchical&esn=" + esn), asked);
        // The configuration is read straight from the preference, which the next start falls back
        // on.
        assertTrue(RenewUserAuthenticationData.getString(app, ConfigurationAgentImpl.PREF_CONFIG, "").contains("\"disableSso\":true"));

        // The server fails: the next start goes on with the configuration kept.
        answer = null;
        // With the server answering 500, this OK comes from the preference written by the first
        // start, and logDx still returns true.
        assertEquals(StatusCode.OK, start().getStatusCode());
        assertTrue(config.logDx());

        answer = "{\"value\":{\"ngpConfig\":{\"isBlacklisted\":true}}}";
        // A fresh answer marking the device blacklisted replaces the kept one, and the start
        // reports FATAL_CONFIG_BLACKLISTED instead of OK.
        assertEquals(StatusCode.FATAL_CONFIG_BLACKLISTED, start().getStatusCode());
    }
}
