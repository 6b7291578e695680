/*
 * Sends a credentialed configuration request through an MslAgentImpl whose client context and
 * client are set on its fields, with proxies standing in for the configuration agent, registry,
 * network agent, user registry and client. The client proxy records the path, method and query
 * from its values call and the endpoint and user from its AuthFailureError call, and answers any
 * other call with a wrapper carrying status 200 and a body with disableSso true. The test pumps
 * the main looper until the listener hears, then checks the recorded arguments in order and the
 * delivered flag and status.
 */
package com.netflix.mediaclient.service.msl;

import static com.netflix.mediaclient.service.user.UserAgentRig.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.configuration.d.ConfigParser;
import com.netflix.mediaclient.service.configuration.d.ConfigRequestFactory;
import com.netflix.mediaclient.service.webclient.EndpointRegistry;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Through the MSL agent, with the user's credentials the configuration is a GET of the
 * masterConfig path asking for the already formatted path ["ngpConfig"], sent to the MSL endpoint
 * as that user; the answer reaches the listener. (The agent's client is set here: its creation
 * stops at the hidden class-name lookup.)
 */
@RunWith(RobolectricTestRunner.class)
public class MslConfigRequestTest {
    /**
     * Arguments the client proxy received, in call order: three from values, then two from
     * AuthFailureError.
     */
    private final List<Object> sent = new ArrayList<>();
    private final List<Object> heard = new ArrayList<>();

    /**
     * Builds a single-interface proxy with the interface's own class loader and casts it back to
     * that type.
     */
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    @Test
    public void theCredentialedConfigAsksForTheFormattedPathAsTheUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.netflix.mediaclient.service.user.UserAgentRig.baseUrl("http://127.0.0.1:8080");
        EndpointRegistry endpoints = new EndpointRegistry(app);
        // Hands out the endpoint registry for Request$ResourceLocationType and null for anything
        // else.
        ConfigurationAgent config = proxy(ConfigurationAgent.class, (p, m, a) -> m.getName().equals("Request$ResourceLocationType") ? endpoints : null);
        PlatformClientContext context = proxy(PlatformClientContext.class, (p, m, a) -> m.getName().equals("NetworkError") ? app : null);

        MslAgentImpl msl = new MslAgentImpl(context, null, new String[] {"config"});
        // Returns the configuration proxy only when asked with ConfigurationAgent.class as the
        // first argument; a call with no arguments gets null.
        msl.valueOf(proxy(com.netflix.mediaclient.service.AgentRegistry.class, (p, m, a) -> a != null && a[0] == ConfigurationAgent.class ? config : null));
        new com.netflix.mediaclient.service.configuration.a.DrmCryptoStore();
        set(msl, "clientContext", new MslClientContext(app, config, null,
                proxy(com.netflix.mediaclient.service.b.NetworkAgent.class, (p, m, a) -> null), msl, null));
        set(msl, "mslClient", proxy(com.netflix.msl.client.Request$ResourceLocationType.class, (p, m, a) -> {
            // Takes arguments 0, 1 and 3, which the assertion shows are the path, the method and
            // the encoded query, and returns the string "wrapper".
            if (m.getName().equals("values")) {
                sent.addAll(Arrays.asList(a[0], a[1], a[3]));
                return "wrapper";
            }
            // Arguments 0 and 3 are, per the assertion, the MSL endpoint URL and the user id.
            if (m.getName().equals("AuthFailureError")) {
                sent.addAll(Arrays.asList(a[0], a[3]));
                return new com.netflix.mediaclient.util.l10n.MslResponse(new byte[0], Map.of());
            }
            // Every other method gets the 200 wrapper whose body parses to disableSso true.
            return new com.netflix.msl.client.ApiHttpWrapper("1", Map.of(), 200, "{\"value\":{\"ngpConfig\":{\"disableSso\":true}}}".getBytes(StandardCharsets.UTF_8));
        }));

        // Answers valueOf with u1, the user the request is expected to go out as.
        MSLUserCredentialRegistry user = proxy(MSLUserCredentialRegistry.class, (p, m, a) -> m.getName().equals("valueOf") ? "u1" : null);
        // The test expects JSONException to return true here; the listener reads
        // response.AuthFailureError without a null check because only a success is expected.
        assertTrue(msl.JSONException(new ConfigRequestFactory(app, config).createRequest(user, ConfigParser.addNgpConfigPath(new ArrayList<>()),
                (response, status) -> heard.addAll(Arrays.asList(response.AuthFailureError.disableSso, status.getStatusCode())))));
        // Up to 300 passes of 10 ms, idling the main looper each time so a delivery posted there
        // reaches the listener.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike the anonymous request, the query holds only pathFormat and the percent-encoded
        // path, and the endpoint is the base URL plus /msl.
        assertEquals(Arrays.asList("/android/samurai/masterConfig", "GET", "pathFormat=hierarchical&path=%5B%22ngpConfig%22%5D",
                "http://127.0.0.1:8080/msl", "u1"), sent);
        assertEquals(Arrays.asList(true, StatusCode.OK), heard);
    }
}
