/*
 * Tests the messaging that ServerError hands out, on a proxied NetflixPlatform whose registry
 * comes from a UserAgentRig. The platform proxy answers AuthFailureError with the ready flag,
 * answers valueOf with the rig's registry, and files every other callback in waiting. A test
 * releases those callbacks itself by passing them the rig's agent. Logged events reach sent
 * through the rig's logger, while the rig's own sent and bodies lists hold the names and bodies of
 * the requests it answered from its answers map. Tokens or events given before a test sets ready
 * and releases the callbacks stay queued.
 */
package com.netflix.nfgsdk.internal;

import static com.netflix.mediaclient.service.user.UserAgentRig.set;
import static com.netflix.mediaclient.service.user.UserAgentRig.allocate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.msg.NetflixMessaging.MessagingEventType;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.PlatformCallback;
import com.netflix.mediaclient.service.user.UserAgentRig;
import com.netflix.mediaclient.service.user.UserStateTest;
import com.netflix.mediaclient.util.RenewUserAuthenticationData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The messaging the SDK hands the game (ServerError.getNetflixMessaging): tokens and
 * events wait for the platform; a token goes out through the platform's MSL agent only for a signed-in
 * user, its answer comes back through the agent's delivery, and notifications switched off revoke it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every messaging() call within a test, so it also counts callbacks from a second
     * platform built in the same test.
     */
    private final List<PlatformCallback> waiting = new ArrayList<>();
    private final List<JSONObject> sent = new ArrayList<>();
    /**
     * Stays false until a test sets it, which keeps the platform reporting that it is not ready.
     */
    private boolean ready;

    @Before
    public void setUp() {
        // Sends every logged event into sent as JSON, so the tests can read event types and
        // fields.
        UserAgentRig.startLogger(sent);
        // The platform has heard the server's time, as it has once it runs.
        com.netflix.mediaclient.util.ConnectivityUtils.setServerTime(app, 1000L);
    }

    /** The game's messaging on a platform whose agents are the rig's, started. */
    private NetflixMessaging messaging(UserAgentRig rig) throws Exception {
        // The rig is started first, and its request lists are then cleared, so the asserts see
        // only requests made through messaging.
        rig.start();
        rig.sent.clear();
        rig.bodies.clear();
        NetflixPlatform platform = proxy(NetflixPlatform.class, (name, args) -> {
            if (name.equals("AuthFailureError")) return ready;
            if (name.equals("valueOf")) return rig.registry;
            // Any other call that has an argument is taken to carry a PlatformCallback first and
            // is held until a test releases it.
            if (args != null) waiting.add((PlatformCallback) args[0]);
            return null;
        });
        GameAppContext gameAppContext = allocate(GameAppContext.class);
        set(gameAppContext, "context", app);
        ParseError sdk = allocate(ParseError.class);
        set(sdk, "platform", platform);
        set(sdk, "gameAppContext", gameAppContext);
        ServerError components = allocate(ServerError.class);
        set(components, "sdk", sdk);
        // The messaging is taken from components whose only field set is sdk, and that sdk has
        // only platform and gameAppContext set.
        return components.getNetflixMessaging();
    }

    @Test
    public void onlyTheLatestEarlyTokenIsRegisteredOnceReady() throws Exception {
        UserAgentRig rig = UserStateTest.signedIn();
        NetflixMessaging messaging = messaging(rig);
        messaging.onPushToken("t1");
        messaging.onPushToken("t2");
        // Two tokens given before the platform is ready send nothing.
        assertEquals(List.of(), rig.sent);
        ready = true;
        rig.answers.put("NgpRegisterPushDeviceToken", "{\"data\":{\"registerPushConsent\":{\"infos\":[{\"success\":true}]}}}");
        // The loop runs over a copy, so a callback that registers another one does not change the
        // list while it is being walked.
        for (PlatformCallback listener : new ArrayList<>(waiting)) {
            listener.AuthFailureError(rig.agent);
        }
        rig.idle();
        // Only one registration goes out, and it is for the later token "t2"; "t1" is dropped.
        assertEquals(List.of("NgpRegisterPushDeviceToken"), rig.sent);
        // The body is JSON that holds GraphQL text, so the quotes around the token appear escaped
        // as \".
        assertTrue(rig.bodies.get(0).contains("deviceToken: \\\"t2\\\""));
        // The registered token is also stored under nf_push_token.
        assertEquals("t2", RenewUserAuthenticationData.getString(app, "nf_push_token", null));
    }

    @Test
    public void notificationsOffRevokeAndASignedOutUsersTokenIsDropped() throws Exception {
        UserAgentRig rig = UserStateTest.signedIn();
        NetflixMessaging messaging = messaging(rig);
        ready = true;
        // Turns notifications off through Robolectric's shadow of the NotificationManager.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // An answer the revoke request cannot read is logged as a notification error.
        rig.answers.put("NgpRevokePushConsent", "{\"data\":");
        messaging.onPushToken("t3");
        rig.idle();
        assertEquals(List.of("NgpRevokePushConsent"), rig.sent);
        JSONObject error = sent.get(sent.size() - 1);
        // The parse failure is logged as type ErrorOccurred with errorType notification and an
        // error named RESPONSE_PARSE_ERROR.
        assertEquals("ErrorOccurred/notification/RESPONSE_PARSE_ERROR",
                error.getString("type") + "/" + error.getString("errorType") + "/" + error.getJSONObject("error").getString("name"));

        UserAgentRig signedOut = new UserAgentRig();
        // A rig built without sign-in has no signed-in user, so its token sends no request.
        messaging(signedOut).onPushToken("t4");
        assertEquals(List.of(), signedOut.sent);
        // Because ready was already true, neither platform held a callback.
        assertEquals(0, waiting.size());
    }

    @Test
    public void eventsWaitForThePlatformAndIgnoredCountsAsDismissed() throws Exception {
        UserAgentRig rig = UserStateTest.signedIn();
        NetflixMessaging messaging = messaging(rig);
        // Clears events logged during setup, so the counts below start from zero.
        sent.clear();
        messaging.onMessagingEvent(MessagingEventType.PushNotificationIgnored, "{\"messageGuid\":\"m\"}");
        // An event given before the platform is ready is held back instead of being logged.
        assertEquals(0, sent.size());
        ready = true;
        for (PlatformCallback listener : new ArrayList<>(waiting)) {
            listener.AuthFailureError(rig.agent);
        }
        messaging.onMessagingEvent(MessagingEventType.LocalNotificationScheduled, "{\"duration\":5}");
        // After release, the held event is logged first and the new event second.
        assertEquals(2, sent.size());
        // PushNotificationIgnored is logged as PushNotificationDismissed and keeps the messageGuid
        // from its JSON.
        assertEquals("PushNotificationDismissed", sent.get(0).getString("type"));
        assertTrue(sent.get(0).toString().contains("\"messageGuid\":\"m\""));
        assertEquals("LocalNotificationScheduled", sent.get(1).getString("type"));
    }

    /**
     * Reduces a proxy handler to the method name and its arguments.
     */
    interface Answer {
        Object answer(String method, Object[] args);
    }

    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, method, args) -> answer.answer(method.getName(), args)));
    }
}
