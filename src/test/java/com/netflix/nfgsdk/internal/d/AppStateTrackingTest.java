package com.netflix.nfgsdk.internal.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.Platform;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J35: once the game-session agent is ready, gameplay runs while the game is in the foreground with
 * an activated profile: it stops in the background and starts again in the foreground, and a
 * profile that is no longer activated ends it. Each start has its own gameplay id, which its stop
 * carries; a heartbeat runs while in the foreground. (The agent's foreground and background calls
 * are those the SDK's event notifier makes once the agent is ready.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTrackingTest {
    private final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean activated = true;

    @Test
    public void gameplayFollowsTheForegroundAndTheActivatedProfile() throws Exception {
        Logger.INSTANCE.start(new Platform() {
            public ErrorReporter getErrorReporter() { return null; }
            public long getCurrentTimeInMs() { return 1L; }
            public void send(JSONObject event) { sent.add(event); }
            public void flush() { }
        });
        Context app = RuntimeEnvironment.getApplication();
        PlatformClientContext context = (PlatformClientContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlatformClientContext.class}, (p, m, a) -> m.getName().equals("NetworkError") ? app : null);
        UserAgent user = (UserAgent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserAgent.class},
                (p, m, a) -> m.getName().equals("isCurrentProfileActivated") ? activated : m.getName().equals("valueOf") ? "user" : null);
        // The platform records its context for everyone before any agent starts.
        java.lang.reflect.Field platformContext = com.netflix.mediaclient.service.ParseError.class.getDeclaredField("platformContext");
        platformContext.setAccessible(true);
        platformContext.set(null, context);
        GameSessionAgent agent = new GameSessionAgent(context, new String[] {"msl", "user"});
        agent.valueOf(new com.netflix.mediaclient.service.valueOf(context, new Agent[] {agent, user}));
        Robolectric.buildActivity(Activity.class).setup();
        boolean[] ready = {false};
        agent.values((a, status) -> ready[0] = true);
        await(() -> ready[0] && types().contains("AppHeartbeat"));

        agent.onBackground();
        agent.onForeground();
        activated = false;
        agent.onUserStateChange(null);
        List<JSONObject> gameplay = new ArrayList<>();
        for (JSONObject event : sent.toArray(new JSONObject[0])) {
            if (event.getString("type").startsWith("Gameplay")) {
                gameplay.add(event);
            }
        }
        assertEquals(List.of("GameplayStart", "GameplayStop", "GameplayStart", "GameplayStop"), types(gameplay));
        assertEquals(gameplay.get(2).getString("gameplayId"), gameplay.get(3).getString("gameplayId"));
        assertTrue(!gameplay.get(0).getString("gameplayId").equals(gameplay.get(2).getString("gameplayId")));
        assertTrue(types().contains("AppStateChanged"));
    }

    private List<String> types() {
        return types(new ArrayList<>(sent));
    }

    private static List<String> types(List<JSONObject> events) {
        List<String> types = new ArrayList<>();
        for (JSONObject event : events) {
            types.add(event.optString("type"));
        }
        return types;
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // The agent posts its init callback to the main looper.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
