package com.netflix.nfgsdk.internal.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.cl.Platform;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentRig;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.ui.UiVisibilityTest;
import com.netflix.mediaclient.ui.errors.SdkErrorActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's event notifier, on the platform that holds the game-session agent, registers
 * with the app state and the screens' visibility once that agent is ready. Then the game going to
 * the background and back reaches the agent, and gameplay runs while the game is in the foreground
 * with an activated profile: it stops in the background and starts again in the foreground, and a
 * profile no longer activated (a user state the agent hears as one of the SDK's handlers) ends it, and
 * it stays stopped while any of the SDK's screens is visible.
 * Each start has its own gameplay id, which its stop carries; a heartbeat runs while in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTrackingTest {
    private final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean activated = true;
    private GameSessionAgent agent;
    private com.netflix.nfgsdk.internal.SdkEventNotifier notifier;

    @Before
    public void platformWithTheSessionAgent() throws Exception {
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
        agent = new GameSessionAgent(context, new String[] {"msl", "user"});
        com.netflix.mediaclient.service.AgentRegistryImpl registry = new com.netflix.mediaclient.service.AgentRegistryImpl(context, new Agent[] {agent, user});
        agent.valueOf(registry);
        notifier = new com.netflix.nfgsdk.internal.SdkEventNotifier(UserAgentRig.installPlatform(registry));
    }

    @After
    public void noPlatform() throws Exception {
        UserAgentRig.removePlatform();
    }

    private void startAgent() throws InterruptedException {
        boolean[] ready = {false};
        agent.values((a, status) -> ready[0] = true);
        await(() -> ready[0]);
    }

    @Test
    public void onceTheAgentIsReadyTheAppStateReachesItAndTheScreensTheHandlers() throws Exception {
        new UiVisibilityTest().noScreenOpen();
        List<String> heard = new ArrayList<>();
        notifier.valueOf(new NetflixSdkEventHandler() {
            public void onUserStateChange(NetflixSdkState state) { heard.add("state"); }
            public void onNetflixUiVisible() { heard.add("visible"); }
            public void onNetflixUiHidden() { heard.add("hidden"); }
        });
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Not yet ready: neither the app state nor a screen is forwarded.
        game.stop();
        UiVisibilityManager.INSTANCE.incrementActivityCounter();
        UiVisibilityManager.INSTANCE.decrementActivityCounter();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of(), heard);

        startAgent();
        game.start();
        UiVisibilityManager.INSTANCE.incrementActivityCounter();
        UiVisibilityManager.INSTANCE.decrementActivityCounter();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of("visible", "hidden"), heard);
        JSONObject changed = UserAgentRig.last(sent, "AppStateChanged");
        assertEquals("foregrounded/backgrounded", changed.getString("newState") + "/" + changed.getString("oldState"));
    }

    @Test
    public void gameplayFollowsTheForegroundAndTheActivatedProfile() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        startAgent();
        await(() -> types().contains("AppHeartbeat"));

        game.stop();
        game.start();
        activated = false;
        notifier.onUserStateChange(null);
        List<JSONObject> gameplay = new ArrayList<>();
        for (JSONObject event : sent.toArray(new JSONObject[0])) {
            if (event.getString("type").startsWith("Gameplay")) {
                gameplay.add(event);
            }
        }
        assertEquals(List.of("GameplayStart", "GameplayStop", "GameplayStart", "GameplayStop"), types(gameplay));
        assertEquals(gameplay.get(2).getString("gameplayId"), gameplay.get(3).getString("gameplayId"));
        assertTrue(!gameplay.get(0).getString("gameplayId").equals(gameplay.get(2).getString("gameplayId")));
    }

    @Test
    public void gameplayStaysStoppedUntilTheLastSdkScreenStops() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        startAgent();
        ActivityController<SdkErrorActivity> first = Robolectric.buildActivity(SdkErrorActivity.class).setup();
        Robolectric.buildActivity(SdkErrorActivity.class).setup().stop();
        assertEquals(List.of("GameplayStart", "GameplayStop"), gameplayTypes());
        first.stop();
        assertEquals(List.of("GameplayStart", "GameplayStop", "GameplayStart"), gameplayTypes());
    }

    private List<String> gameplayTypes() {
        List<String> gameplay = new ArrayList<>(types());
        gameplay.removeIf(type -> !type.startsWith("Gameplay"));
        return gameplay;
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
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // The agent posts its init callback to the main looper.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
