package com.netflix.nfgsdk.internal;

import static com.netflix.mediaclient.service.user.UserAgentRig.set;
import static com.netflix.mediaclient.service.user.UserAgentRig.allocate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.service.e.LoggingHelper;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Building the SDK stops at its first step, the crash reporter's config, whose decode table
 * (nfgsdk/internal/c/values) is hidden data not in this source. The steps behind it, through their
 * own classes: the crash handler records a crash for the next start and hands it on; the platform
 * factory builds the platform agents and stops at the hidden class of the agent it loads by name,
 * so no platform is kept and agent listeners fail at once. The GameAppContext is allocated: its
 * own constructor stops earlier, at the hidden id source.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {
    @Test
    public void theSdkStopsAtTheHiddenCrashConfigTableAndThePlatformAtTheHiddenAgent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameAppContext gameAppContext = allocate(GameAppContext.class);
        set(gameAppContext, "context", app);
        set(gameAppContext, "gson", new Gson());
        Throwable config = assertThrows(Error.class, () -> new ParseError(gameAppContext));
        assertTrue(Arrays.stream(config.getStackTrace()).anyMatch(f -> f.getMethodName().equals("setupConfig")));

        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        try {
            LoggingHelper.initUncaughtExceptionHandler(new com.netflix.mediaclient.service.e.a.CrashRecorder(app));
            RuntimeException crash = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), passedOn);
            assertTrue(RenewUserAuthenticationData.getString(app, "NF_CrashReport", "").contains("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        UnsupportedOperationException agent = assertThrows(UnsupportedOperationException.class,
                () -> NetflixPlatformProvider.INSTANCE.createNetflixPlatform(gameAppContext));
        assertTrue(Arrays.stream(agent.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("service.NetflixPlatformFactory")));
        assertNull(NetflixPlatformProvider.INSTANCE.getNetflixPlatform());
        List<String> heard = new ArrayList<>();
        NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(Agent.class, new AgentReadyListener<Agent>() {
            public void onReady(Agent ready) { heard.add("ready"); }
            public void onFailed() { heard.add("failed"); }
        });
        assertEquals(List.of("failed"), heard);
    }
}
