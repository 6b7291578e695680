/*
 * Checks the game-session agent's gaming-access check by wiring it to proxies: a context that
 * returns the test application, a user agent that records token renewals, and a network agent that
 * captures the outgoing request. Each checkGamingAccess hands its request to the network proxy,
 * and answer then feeds a JSON reply into that captured request, so the listener and the user
 * proxy log their outcomes in order into heard. A second test checks offline play token expiry
 * against the current time.
 */
package com.netflix.nfgsdk.internal.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game-session agent's gaming-access check: the server's
 * answer decides access (denied, limit exceeded, granted); only a grant renews the gamer token. An
 * offline play token past its expiry is no longer valid. (A failed request stops at the hidden
 * strings of the CL error it logs, so it is not played here.)
 */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest {
    /**
     * In arrival order: status codes, renewals as "renewed <token>", and "granted".
     */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Only the latest request is kept, so each answer must follow the check that sent it.
     */
    private com.netflix.mediaclient.service.user.c.e.NetworkError sent;

    /**
     * Builds a dynamic proxy of one interface whose calls all go to handler.
     */
    private <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, handler));
    }

    private void answer(String ngpCheckAccess) throws Exception {
        // Wraps the ngpCheckAccess value in a data envelope and hands it to the captured request:
        // first through its JSONException member, then that result through its valueOf member.
        sent.valueOf(sent.JSONException("{\"data\":{\"ngpCheckAccess\":" + ngpCheckAccess + "}}"));
    }

    @Test
    public void theServerDecidesAndOnlyAGrantRenewsTheGamerToken() throws Exception {
        PlatformClientContext context = proxy(PlatformClientContext.class, (p, m, a) -> m.getName().equals("NetworkError") ? RuntimeEnvironment.getApplication() : null);
        // Only renewals are recorded; every other user call returns null.
        UserAgent user = proxy(UserAgent.class, (p, m, a) -> {
            if (m.getName().equals("onGamerAccessTokenRenewed")) {
                heard.add("renewed " + a[0]);
            }
            return null;
        });
        com.netflix.mediaclient.service.b.NetworkAgent network = proxy(com.netflix.mediaclient.service.b.NetworkAgent.class,
                (p, m, a) -> {
                    sent = (com.netflix.mediaclient.service.user.c.e.NetworkError) a[0];
                    return null;
                });
        GameSessionAgent agent = new GameSessionAgent(context, new String[] {"msl", "user"});
        // Any lookup by UserAgent.class gets the user proxy; every other registry call gets the
        // network proxy.
        agent.valueOf(proxy(com.netflix.mediaclient.service.AgentRegistry.class, (p, m, a) -> a != null && a[0] == UserAgent.class ? user : network));
        GamingAccessListener listener = new GamingAccessListener() {
            public void onStatus(Status status) {
                heard.add(status.getStatusCode());
            }

            public void onGamingAccessResponse(GamingAccessResponse response) {
                // The status code comes from AuthFailureError if present, otherwise from values;
                // if neither is present, "granted" is recorded.
                heard.add(response.AuthFailureError() != null ? response.AuthFailureError().NetworkError().getStatusCode()
                        : response.values() != null ? response.values().valueOf().getStatusCode() : "granted");
            }
        };

        agent.checkGamingAccess(listener);
        // The assertion reads the query text of the first captured request.
        assertTrue(sent.ExtLogger().contains("ngpCheckAccess(ngpPlayToken: \"\", gamerAccessToken: \"\")"));
        // FORCE_LOGOUT carries a renewed token t2, yet no renewal is heard, so a denial does not
        // renew.
        answer("{\"action\":\"FORCE_LOGOUT\",\"renewedAccessToken\":{\"token\":\"t2\"}}");
        agent.checkGamingAccess(listener);
        answer("{\"limits\":{\"reason\":\"TOKENS_EXCEEDED\"}}");
        agent.checkGamingAccess(listener);
        // Empty limits with token t3 is a grant: "renewed t3" is recorded before "granted".
        answer("{\"renewedAccessToken\":{\"token\":\"t3\"},\"limits\":{}}");
        assertEquals(Arrays.asList(StatusCode.NGP_ACCESS_FORCE_LOGOUT, StatusCode.NGP_LIMIT_TOKENS_EXCEEDED, "renewed t3", "granted"), heard);
    }

    @Test
    public void aPlayTokenPastItsExpiryIsNotValid() {
        OfflineToken token = new OfflineToken();
        // An expiry one second in the past is invalid.
        token.expiryTimeMs = System.currentTimeMillis() - 1000;
        assertFalse(token.isValid());
        // An expiry one minute ahead is valid.
        token.expiryTimeMs = System.currentTimeMillis() + 60_000;
        assertTrue(token.isValid());
    }
}
