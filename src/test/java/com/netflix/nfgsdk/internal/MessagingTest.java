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
import com.netflix.cl.Logger;
import com.netflix.cl.Platform;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NoConnectionError;
import com.netflix.mediaclient.service.msg.RegisterPushTokenRequest;
import com.netflix.mediaclient.service.msg.RevokePushTokenRequest;
import com.netflix.mediaclient.service.msl.d.NetworkError;
import com.netflix.mediaclient.service.user.UserAgent;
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
 * J16 and J17 through the messaging object: tokens and events wait for the platform, a token goes
 * out only for a signed-in user, and notifications switched off revoke it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<NoConnectionError> waiting = new ArrayList<>();
    private final List<NetworkError<?>> requests = new ArrayList<>();
    private final List<JSONObject> sent = new ArrayList<>();
    private boolean ready;
    private boolean signedIn = true;
    private NetflixMessaging messaging;
    private UserAgent user;

    @Before
    public void setUp() throws Exception {
        Logger.INSTANCE.start(new Platform() {
            public ErrorReporter getErrorReporter() { return null; }
            public long getCurrentTimeInMs() { return 1L; }
            public void send(JSONObject event) { sent.add(event); }
            public void flush() { }
        });
        user = proxy(UserAgent.class, (name, args) -> name.equals("isUserLoggedIn") ? signedIn : null);
        Object msl = proxy(com.netflix.mediaclient.service.msl.NetworkError.class, (name, args) -> {
            requests.add((NetworkError<?>) args[0]);
            return true;
        });
        Object services = proxy(com.netflix.mediaclient.service.JSONException.class,
                (name, args) -> args == null ? null : args[0] == UserAgent.class ? user : msl);
        NetflixPlatform platform = proxy(NetflixPlatform.class, (name, args) -> {
            if (name.equals("AuthFailureError")) return ready;
            if (name.equals("valueOf")) return services;
            if (args != null) waiting.add((NoConnectionError) args[0]);
            return null;
        });
        GameAppContext gameAppContext = allocate(GameAppContext.class);
        set(gameAppContext, "context", app);
        ParseError sdk = allocate(ParseError.class);
        set(sdk, "platform", platform);
        set(sdk, "gameAppContext", gameAppContext);
        // The platform has heard the server's time, as it has once it runs.
        com.netflix.mediaclient.util.NetworkError.valueOf(app, 1000L);
        messaging = new com.netflix.nfgsdk.internal.e.JSONException(sdk);
    }

    @Test
    public void onlyTheLatestEarlyTokenIsRegisteredOnceReady() {
        messaging.onPushToken("t1");
        messaging.onPushToken("t2");
        assertEquals(0, requests.size());
        ready = true;
        platformReady();
        assertEquals(1, requests.size());
        assertTrue(requests.get(0) instanceof RegisterPushTokenRequest);
        assertTrue(requests.get(0).ExtLogger().contains("\"t2\""));
        assertEquals("t2", RenewUserAuthenticationData.getString(app, "nf_push_token", null));
    }

    @Test
    public void notificationsOffRevokeAndASignedOutUsersTokenIsDropped() {
        ready = true;
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        messaging.onPushToken("t3");
        assertTrue(requests.get(0) instanceof RevokePushTokenRequest);
        signedIn = false;
        messaging.onPushToken("t4");
        assertEquals(1, requests.size());
        assertEquals(0, waiting.size());
    }

    @Test
    public void eventsWaitForThePlatformAndIgnoredCountsAsDismissed() throws Exception {
        messaging.onMessagingEvent(MessagingEventType.PushNotificationIgnored, "{\"messageGuid\":\"m\"}");
        assertEquals(0, sent.size());
        ready = true;
        platformReady();
        messaging.onMessagingEvent(MessagingEventType.LocalNotificationScheduled, "{\"duration\":5}");
        assertEquals(2, sent.size());
        assertEquals("PushNotificationDismissed", sent.get(0).getString("type"));
        assertTrue(sent.get(0).toString().contains("\"messageGuid\":\"m\""));
        assertEquals("LocalNotificationScheduled", sent.get(1).getString("type"));
    }

    private void platformReady() {
        for (NoConnectionError listener : new ArrayList<>(waiting)) {
            listener.AuthFailureError(user);
        }
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, method, args) -> answer.answer(method.getName(), args)));
    }
}
