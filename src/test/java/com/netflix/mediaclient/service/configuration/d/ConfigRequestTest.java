/*
 * Builds the configuration request from ConfigRequestFactory with a null user, checks its method,
 * URL and routing header, then drives a success and a failure through it by hand. The ESN comes
 * from a proxy that answers NoConnectionError with a fixed string, reached through a
 * ConfigurationAgent proxy's Request method. The listener records the disableSso flag and the
 * status code of each delivery, so one list shows both outcomes in order.
 */
package com.netflix.mediaclient.service.configuration.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.configuration.ConfigurationAgent;
import com.netflix.mediaclient.service.webclient.EndpointRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Without user credentials the configuration is a GET of the API
 * path on the base-URL setting, asking for ngpConfig with the path format and the ESN; its answer
 * or its failure reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRequestTest {
    @Test
    public void theAnonymousFetchAsksTheSettingsBaseUrl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.netflix.mediaclient.service.user.UserAgentRig.baseUrl("http://127.0.0.1:8080");
        Object esn = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {com.netflix.mediaclient.service.configuration.esn.values.class},
                (p, m, a) -> m.getName().equals("NoConnectionError") ? "NFANDROID1-P-L3-X=Y-1" : null);
        ConfigurationAgent agent = (ConfigurationAgent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConfigurationAgent.class},
                (p, m, a) -> m.getName().equals("Request") ? esn : null);
        List<Object> heard = new ArrayList<>();
        // A null first argument selects the request without user credentials; the listener turns a
        // null config into a null entry, so a failure still adds two items.
        ConfigServerRequest request = (ConfigServerRequest) new ConfigRequestFactory(app, agent).createRequest(null, ConfigParser.addNgpConfigPath(new ArrayList<>()),
                (config, status) -> heard.addAll(Arrays.asList(config == null ? null : config.AuthFailureError.disableSso, status.getStatusCode())));
        // Given the endpoint registry, built on the application whose base URL was set above,
        // before the URL is read.
        request.AuthFailureError(new EndpointRegistry(app));

        assertEquals(Request.Method.GET, request.getMethod());
        // The URL is the base URL plus the API path, with the query percent-encoded: the brackets
        // and quotes around ngpConfig become %5B%22 and %22%5D, and the = in the ESN becomes %3D.
        assertEquals("http://127.0.0.1:8080/android/7.64/api?method=get&path=%5B%22ngpConfig%22%5D&pathFormat=hierarchical&esn=NFANDROID1-P-L3-X%3DY-1",
                request.getUrl());
        assertTrue(String.valueOf(request.getHeaders().get("X-Netflix.Request.Routing")).contains("android_nqconfig"));
        // The body goes through ParseError and its result through NetworkError, which the
        // assertion shows delivers true and OK to the listener.
        request.NetworkError(request.ParseError("{\"value\":{\"ngpConfig\":{\"disableSso\":true}}}"));
        request.deliverError(new NoConnectionError());
        // The failure arrives with a null config and NO_CONNECTIVITY, the status expected for
        // Volley's NoConnectionError.
        assertEquals(Arrays.asList(true, StatusCode.OK, null, StatusCode.NO_CONNECTIVITY), heard);
    }
}
