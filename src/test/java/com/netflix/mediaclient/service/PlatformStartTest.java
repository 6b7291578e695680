/*
 * Agents here record their name in started when their init runs, and may report a fixed status.
 * Callbacks append their outcome to heard, and UserAgentRig.startLogger collects logged events
 * into sent before each test. start registers the early callback before starting the platform, and
 * startAndWait polls the main looper until some callback has heard. The graph test instead uses
 * bare proxy agents from named, which answer only their name, their dependencies and identity.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentRig;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The platform starts the agents that need nothing, then each agent once all it needs is
 * ready; the first failure or the 90 s timeout ends startup; every callback, also one added later,
 * gets the one outcome, and the sdkinit event carries its code. The agent graph's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformStartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PlatformClientContext context = (PlatformClientContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {PlatformClientContext.class}, (p, m, a) -> m.getName().equals("NetworkError") ? app : null);
    /**
     * A synchronized list, so appends from init calls on any thread are kept.
     */
    private final List<String> started = Collections.synchronizedList(new ArrayList<>());
    private final List<String> heard = new ArrayList<>();
    private final List<JSONObject> sent = new ArrayList<>();

    @Before
    public void startLogger() {
        UserAgentRig.startLogger(sent);
    }

    /** An agent that reports the status given (none when null) once its init runs. */
    private BaseAgent agent(String name, Status outcome, String... dependencies) {
        // When outcome is null, the agent records its start but never reports, which is how the
        // timeout case is built.
        return new BaseAgent(context, dependencies) {
            @Override
            protected void ParseError() {
                started.add(name);
                if (outcome != null) {
                    AuthFailureError(outcome);
                }
            }

            // This name is what other agents list as a dependency.
            @Override
            public String valueOf() {
                return name;
            }
        };
    }

    private PlatformCallback callback(String name) {
        return new PlatformCallback() {
            public void JSONException(Status status) {
                heard.add(name + " " + status.getStatusCode());
            }

            public void AuthFailureError(UserAgent userAgent) {
                heard.add(name + " ready");
            }
        };
    }

    private NetflixPlatformImpl start(Agent... agents) {
        // The early callback is added before the no-argument JSONException() starts the platform,
        // so it is already registered when the outcome arrives.
        NetflixPlatformImpl platform = new NetflixPlatformImpl(context, agents, null);
        platform.JSONException(callback("early"));
        platform.JSONException();
        return platform;
    }

    private NetflixPlatformImpl startAndWait(Agent... agents) throws InterruptedException {
        NetflixPlatformImpl platform = start(agents);
        // Up to 300 rounds of a 10 ms sleep and a looper idle, about 3 s, stopping at the first
        // entry in heard.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return platform;
    }

    @Test
    public void agentsStartAfterWhatTheyNeedAndEveryCallbackHearsTheOutcome() throws Exception {
        // The agents are listed out of dependency order, so the start order checked below comes
        // from the graph and not from the array; log needs nothing.
        NetflixPlatformImpl platform = startAndWait(agent("msl", Statuses.OK, "config"), agent("config", Statuses.OK, "network"),
                agent("log", Statuses.OK), agent("network", Statuses.OK));
        assertEquals(List.of("early ready"), heard);
        assertTrue(started.indexOf("network") < started.indexOf("config") && started.indexOf("config") < started.indexOf("msl"));
        assertTrue(platform.AuthFailureError());
        platform.JSONException(callback("late"));
        assertEquals(List.of("early ready", "late ready"), heard);
        // A successful startup's last DebugEvent carries statusCode 0.
        assertEquals(0, UserAgentRig.last(sent, "DebugEvent").getJSONObject("data").getInt("statusCode"));
    }

    @Test
    public void theFirstFailureOrTheTimeoutEndsStartup() throws Exception {
        NetflixPlatformImpl platform = startAndWait(agent("msl", Statuses.OK, "config"), agent("config", Statuses.FATAL_CONFIG_BLACKLISTED, "network"),
                agent("network", Statuses.OK));
        // msl needs the failed config, so it is never started.
        assertEquals(List.of("network", "config"), started);
        assertFalse(platform.AuthFailureError());
        platform.JSONException(callback("late"));
        assertEquals(List.of("early FATAL_CONFIG_BLACKLISTED", "late FATAL_CONFIG_BLACKLISTED"), heard);
        assertEquals("FATAL_CONFIG_BLACKLISTED", UserAgentRig.last(sent, "ErrorOccurred").getJSONObject("error").getString("name"));
        // The failure's code appears in the last DebugEvent as -21, where success gave 0.
        assertEquals(-21, UserAgentRig.last(sent, "DebugEvent").getJSONObject("data").getInt("statusCode"));

        heard.clear();
        start(agent("silent", null));
        // idleFor advances the looper's clock by the full 90 s, so the timeout fires without real
        // waiting; silent never reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(List.of("early INIT_SERVICE_TIMEOUT"), heard);
    }

    /**
     * The proxy compares by identity, so assertEquals and any collection in AgentGraph see each
     * proxy as one agent. Java passes null arguments for a no-argument call, which is how
     * valueOf() and NetworkError() are told apart from their overloads. Every other method returns
     * null.
     */
    private static Agent named(String name, String... dependencies) {
        return (Agent) Proxy.newProxyInstance(Agent.class.getClassLoader(), new Class<?>[] {Agent.class},
                (p, m, a) -> m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p)
                        : m.getName().equals("valueOf") && a == null ? name : m.getName().equals("NetworkError") && a == null ? dependencies : null);
    }

    @Test
    public void theGraphRefusesMissingSelfAndCircularDependencies() {
        Agent network = named("network");
        Agent config = named("config", "network");
        AgentGraph graph = new AgentGraph(new Agent[] {config, network, named("msl", "config"), named("user", "config")}, null);
        // NetworkError() with no arguments checks the whole graph. JSONException() then gives the
        // agents that need nothing, here only network, and NetworkError("config") gives those that
        // need config.
        graph.NetworkError();
        assertEquals(List.of(network), graph.JSONException());
        assertEquals(Arrays.asList("msl", "user"), names(graph.NetworkError("config")));
        // Two paths to one agent (a diamond) are no cycle.
        new AgentGraph(new Agent[] {network, named("a", "b"), named("b", "c", "d"), named("c", "network"), named("d", "network")}, null).NetworkError();

        // A dependency absent from the array already fails in the constructor, before any check
        // runs.
        assertThrows(IllegalArgumentException.class, () -> new AgentGraph(new Agent[] {config}, null));
        // An agent naming itself as a dependency is refused by the check.
        assertThrows(IllegalArgumentException.class, () -> new AgentGraph(new Agent[] {network, named("user", "user")}, null).NetworkError());
        // A cycle between b and c is refused even though a, which leads into it, is not part of
        // it.
        assertThrows(IllegalArgumentException.class, () -> new AgentGraph(new Agent[] {network, named("a", "b"), named("b", "c"), named("c", "b")}, null).NetworkError());
        // With a and b needing each other, no agent is left that needs nothing, and
        // JSONException() throws.
        assertThrows(IllegalArgumentException.class, () -> new AgentGraph(new Agent[] {named("a", "b"), named("b", "a")}, null).JSONException());
        assertThrows(IllegalArgumentException.class, () -> new AgentGraph(new Agent[] {network}, new Agent[] {config}).valueOf());
    }

    /**
     * Sorted so the comparison does not depend on the order in which the graph returns its agents.
     */
    private static List<String> names(Agent[] agents) {
        List<String> names = new ArrayList<>();
        for (Agent agent : agents) {
            names.add(agent.valueOf());
        }
        Collections.sort(names);
        return names;
    }
}
