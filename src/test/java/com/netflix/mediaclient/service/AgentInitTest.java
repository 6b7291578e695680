/*
 * Each test builds agents as anonymous BaseAgent subclasses that report their status straight from
 * init, then drives init by polling the Robolectric main looper. Listeners append to heard, so the
 * first test checks one ordered record across a ready agent and a failing one.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * An agent's init ends ready or failed, and its callback and its ready listeners (also those
 * added later) learn which; a dependency is marked only under its declared name.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentInitTest {
    /**
     * Shared by both agents in the first test; each entry is a listener name followed by the
     * outcome it heard.
     */
    private final List<String> heard = new ArrayList<>();

    private BaseAgent agent(boolean fails, String... dependencies) {
        Context app = RuntimeEnvironment.getApplication();
        // The proxy context answers only NetworkError, returning the application, and returns null
        // for every other method.
        PlatformClientContext context = (PlatformClientContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformClientContext.class}, (p, m, a) -> m.getName().equals("NetworkError") ? app : null);
        return new BaseAgent(context, dependencies) {
            @Override
            protected void ParseError() {
                // A thrown failure is logged as a CL Error first, which stops at its hidden strings here.
                AuthFailureError(fails ? Statuses.FATAL_CONFIG_BLACKLISTED : Statuses.OK);
            }

            // The agent's own name; dependenciesAreMarkedByTheirNamesOnly expects it to be refused
            // as a dependency.
            @Override
            public String valueOf() {
                return "test";
            }
        };
    }

    private AgentReadyListener<Agent> listener(String name) {
        return new AgentReadyListener<Agent>() {
            public void onReady(Agent agent) {
                heard.add(name + " ready");
            }

            public void onFailed() {
                heard.add(name + " failed");
            }
        };
    }

    /**
     * values starts init with a callback that stores the status in an array, because the lambda
     * cannot assign a local. Up to 500 rounds of a 10 ms sleep and a looper idle give about 5 s;
     * null comes back if nothing was reported by then.
     */
    private Status init(BaseAgent agent) throws InterruptedException {
        Status[] outcome = new Status[1];
        agent.values((a, status) -> outcome[0] = status);
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void readyAndFailedReachTheCallbackAndEveryListener() throws Exception {
        BaseAgent ready = agent(false);
        ready.valueOf(listener("early"));
        assertTrue(init(ready).isSuccess());
        ready.valueOf(listener("late"));
        // Lets anything posted to the main looper for the late listener run before heard is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready.ServerError());

        BaseAgent failing = agent(true);
        failing.valueOf(listener("waiting"));
        assertEquals(StatusCode.FATAL_CONFIG_BLACKLISTED, init(failing).getStatusCode());
        assertFalse(failing.ServerError());
        // One entry per listener: each is told exactly once, and the late one is included.
        assertEquals(List.of("early ready", "late ready", "waiting failed"), heard);
    }

    @Test
    public void dependenciesAreMarkedByTheirNamesOnly() {
        BaseAgent agent = agent(false, "network", "config");
        // With network and config declared, the first mark returns false while config is still
        // pending, and marking the last one returns true.
        assertFalse(agent.NetworkError("network"));
        assertTrue(agent.NetworkError("config"));
        // Undeclared names throw, the agent's own name among them.
        assertThrows(IllegalArgumentException.class, () -> agent.NetworkError("msl"));
        assertThrows(IllegalArgumentException.class, () -> agent.NetworkError("test"));
    }
}
