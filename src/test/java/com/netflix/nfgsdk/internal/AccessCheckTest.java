/*
 * Tests the two access checks: NoConnectionError takes the offline path and
 * Request$ResourceLocationType the online one, each driven through proxies. The UserAgent proxy
 * answers sign-in and shared logout from fields the tests flip, and records every other call's
 * name and first argument in seen. The router proxy keeps the GamingAccessListener passed to
 * checkGamingAccess so a test can answer it later, and answers isOfflineTokenValid from
 * tokenValid. The check's callback adds to the same list, so one list shows both the grant and the
 * UserAgent calls in order. Error screens are read back as the status code carried by the next
 * activity the application started.
 */
package com.netflix.nfgsdk.internal;

import static com.netflix.mediaclient.service.user.UserAgentRig.set;
import static com.netflix.mediaclient.service.user.UserAgentRig.allocate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Statuses;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.nfgsdk.internal.d.GamingAccessListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The checks checkUserAuth runs. Only a granted access reaches the callback; everything
 * else ends in sign-in, a logout or the error screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCheckTest {
    /**
     * The application is also where errorShown reads the activities the checks started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the UserAgent proxy and each check's callback, so the order of entries mixes both.
     */
    private final List<String> seen = new ArrayList<>();
    private GameAppContext gameAppContext;
    private UserAgent user;
    private com.netflix.nfgsdk.internal.d.AppStateListener router;
    private GamingAccessListener accessListener;
    /**
     * Together with the next two fields, these defaults describe a signed-in user with a valid
     * token who has not been logged out elsewhere, which is the path that grants access.
     */
    private boolean signedIn = true;
    private boolean loggedOutElsewhere;
    private boolean tokenValid = true;

    @Before
    public void setUp() throws Exception {
        // Only context and sdkUi are set on the allocated GameAppContext; no other field is given
        // a value.
        gameAppContext = allocate(GameAppContext.class);
        set(gameAppContext, "context", app);
        set(gameAppContext, "sdkUi", new com.netflix.mediaclient.ui.impl.SdkUiImpl(gameAppContext));
        user = (UserAgent) Proxy.newProxyInstance(UserAgent.class.getClassLoader(), new Class<?>[] {UserAgent.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "isUserLoggedIn": return signedIn;
                case "performSharedLogoutCheck":
                    ((UserAgent.SharedLogoutCheckCallback) args[0]).onSharedLogoutCheckDone(loggedOutElsewhere);
                    return null;
                default:
                    // A call with an argument is recorded as name:first argument, for example
                    // "requestNgpAccessLogout:NgpAccessDeniedLogout".
                    seen.add(m.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
            }
        });
        Class<?> routerType = com.netflix.nfgsdk.internal.d.AppStateListener.class;
        router = (com.netflix.nfgsdk.internal.d.AppStateListener) Proxy.newProxyInstance(routerType.getClassLoader(), new Class<?>[] {routerType}, (p, m, args) -> {
            if (m.getName().equals("checkGamingAccess")) {
                // Keeping the listener lets answer() and the failed-request step reply after the
                // check has returned.
                accessListener = (GamingAccessListener) args[0];
            }
            return m.getName().equals("isOfflineTokenValid") ? tokenValid : null;
        });
    }

    @Test
    public void offlineOnlyASignedInUserWithAValidTokenPlays() {
        signedIn = false;
        // JSONException starts the check, with seen::add as the callback that hears the granted
        // result.
        offline().JSONException(seen::add);
        assertEquals(StatusCode.NO_CONNECTIVITY.valueOf(), errorShown());
        signedIn = true;
        tokenValid = false;
        offline().JSONException(seen::add);
        assertEquals(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED.valueOf(), errorShown());
        tokenValid = true;
        offline().JSONException(seen::add);
        // Only the third run reached the callback, and neither refused run called any UserAgent
        // method that gets recorded.
        assertEquals(List.of("offline"), seen);
    }

    @Test
    public void onlineTheServerDecides() {
        loggedOutElsewhere = true;
        // A user logged out elsewhere gets requestSharedLogout and no sign-in flow.
        online().JSONException(seen::add);
        loggedOutElsewhere = false;
        signedIn = false;
        // A user who is not signed in gets startSsoFlow.
        online().JSONException(seen::add);
        assertEquals(List.of("requestSharedLogout", "startSsoFlow"), seen);
        // The list is cleared so that each server answer below is checked on its own.
        seen.clear();

        signedIn = true;
        // FORCE_LOGOUT ends in the access-denied logout, and the callback is never reached.
        answer("{\"action\":\"FORCE_LOGOUT\"}");
        assertEquals(List.of("requestNgpAccessLogout:NgpAccessDeniedLogout"), seen);
        // The TOKENS_EXCEEDED limit shows the limit error screen instead of granting access.
        answer("{\"limits\":{\"reason\":\"TOKENS_EXCEEDED\"}}");
        assertEquals(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED.valueOf(), errorShown());
        // Limits that carry a token, together with a renewed access token, count as granted, so
        // the last entry is the callback's "online".
        answer("{\"limits\":{\"ngpToken\":\"n\"},\"renewedAccessToken\":{\"token\":\"a\"}}");
        assertEquals("online", seen.get(seen.size() - 1));

        // A failed request leaves it to the offline token.
        tokenValid = false;
        online().JSONException(seen::add);
        // A failed request falls back to the offline token; because tokenValid is false, the
        // expired-token screen follows.
        accessListener.onStatus(Statuses.NO_CONNECTIVITY);
        assertEquals(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED.valueOf(), errorShown());
    }

    private void answer(String ngpCheckAccess) {
        online().JSONException(seen::add);
        // Wraps the ngpCheckAccess object in the data envelope the response parser reads.
        accessListener.onGamingAccessResponse(new GamingAccessResponse("{\"data\":{\"ngpCheckAccess\":" + ngpCheckAccess + "}}", gameAppContext));
    }

    private NoConnectionError offline() {
        return new NoConnectionError(app, gameAppContext, null, user, router);
    }

    private NoConnectionError online() {
        return new Request$ResourceLocationType(app, gameAppContext, null, user, router);
    }

    private int errorShown() {
        Intent started = shadowOf(app).getNextStartedActivity();
        // Reads the status code extra of the next started activity, giving 0 when the extra is
        // absent.
        return started.getIntExtra("status_code_int_value", 0);
    }
}
