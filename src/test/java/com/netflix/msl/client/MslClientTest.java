/*
 * Runs MslClient against fake collaborators made as dynamic proxies: a store backed by the prefs
 * map, endpoints that open fake HTTP exchanges, an application that records its method calls, and
 * an entity with a fixed ESN and identity. Each exchange saves the JSON the client writes into
 * sent and reads the next queued string from answers, so a test queues answers before the call
 * that needs them. Because prefs outlives one client, building a second client shows what the
 * first persisted, and seeding prefs before client() sets the store a new client starts from.
 */
package com.netflix.msl.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.netflix.msl.MslErrorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** API requests and their answers through the MSL client, its senders and parsers, over fake HTTP exchanges. */
public class MslClientTest {
    /**
     * Consumed first in, first out, one per exchange.
     */
    private final Deque<String> answers = new ArrayDeque<>();
    private final List<JSONObject> sent = new ArrayList<>();
    private final List<String> appCalls = new ArrayList<>();
    /**
     * Store contents by key; written values land under NetworkError whatever the setter is called,
     * and a no-argument call reads the key named after its method.
     */
    private final Map<String, String> prefs = new HashMap<>();

    /** One HTTP exchange: what is written is recorded, the next queued answer is read. */
    private com.netflix.msl.client.e.HttpConnection exchange() {
        // One buffer per exchange, shared by getOutputStream and getInputStream, so the request is
        // complete by the time the answer is read.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return new com.netflix.msl.client.e.HttpConnection() {
            @Override
            public Map<String, List<String>> getHeaderFields() {
                // Every exchange carries the single header X-Answer: yes, which the first test
                // finds in the reply's headers.
                return Collections.singletonMap("X-Answer", Collections.singletonList("yes"));
            }

            @Override
            public InputStream getInputStream() {
                try {
                    // The written bytes are parsed when the answer is asked for; a body that is
                    // not JSON fails the exchange with IllegalStateException.
                    sent.add(new JSONObject(out.toString("UTF-8")));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // remove() takes the oldest queued answer and throws NoSuchElementException when
                // none is left.
                return new ByteArrayInputStream(answers.remove().getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public OutputStream getOutputStream() {
                return out;
            }

            @Override
            public void disconnect() {
            }
        };
    }

    /**
     * Identity handed out by the entity proxy's Request$ResourceLocationType: the strings app and
     * attestation and the number 1.
     */
    private final com.netflix.msl.client.c.JSONException.Identity identity = new com.netflix.msl.client.c.JSONException.Identity() {
        @Override
        public String NetworkError() {
            return "app";
        }

        @Override
        public int values() {
            return 1;
        }

        @Override
        public String AuthFailureError() {
            return "attestation";
        }
    };

    private MslClient client() throws Exception {
        // A call with no arguments reads prefs under its own method name; a call with arguments
        // stores its first argument under NetworkError and returns null.
        com.netflix.msl.client.c.MslStorePersistence store = (com.netflix.msl.client.c.MslStorePersistence) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.netflix.msl.client.c.MslStorePersistence.class}, (p, m, a) -> {
                    if (a == null) {
                        return prefs.get(m.getName());
                    }
                    prefs.put("NetworkError", (String) a[0]);
                    return null;
                });
        // values with arguments opens a fresh fake exchange and JSONException returns the loopback
        // URL; every other method returns null.
        com.netflix.msl.client.c.MslEndpoints endpoints = (com.netflix.msl.client.c.MslEndpoints) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.netflix.msl.client.c.MslEndpoints.class}, (p, m, a) -> m.getName().equals("values") && a != null ? exchange()
                        : m.getName().equals("JSONException") ? new URL("http://127.0.0.1/msl") : null);
        // Logs each method name; valueOf with no arguments gives guid and with any gives ESN-1,
        // ServerError returns the store, NoConnectionError the endpoints, the rest null.
        com.netflix.msl.client.c.NoConnectionError app = (com.netflix.msl.client.c.NoConnectionError) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.netflix.msl.client.c.NoConnectionError.class}, (p, m, a) -> {
                    appCalls.add(m.getName());
                    if (m.getName().equals("valueOf")) {
                        return a == null ? "guid" : "ESN-1";       // the stored profile; the ESN of the application
                    }
                    return m.getName().equals("ServerError") ? store : m.getName().equals("NoConnectionError") ? endpoints : null;
                });
        // valueOf gives ESN-1, ServerError a one-byte array and Request$ResourceLocationType the
        // identity above; other methods return null.
        com.netflix.msl.client.c.JSONException entity = (com.netflix.msl.client.c.JSONException) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.netflix.msl.client.c.JSONException.class}, (p, m, a) -> m.getName().equals("valueOf") ? "ESN-1" : m.getName().equals("ServerError") ? new byte[] {1}
                        : m.getName().equals("Request$ResourceLocationType") ? identity : null);
        MslClient client = new MslClient(entity, app);
        // Calls made while the constructor runs are cleared, so appCalls holds only what a test's
        // own calls cause.
        appCalls.clear();
        return client;
    }

    /**
     * Wraps data twice: the API reply with version, status, a JSON content type and data is quoted
     * into a payload string, which is then quoted into the outer message beside the given header
     * fields and an empty signature.
     */
    private static String answer(String header, int status, String data) {
        return "{\"headerdata\":{" + header + "},\"signature\":\"\",\"payload\":" + JSONObject.quote("{\"version\":\"1\",\"status\":" + status
                + ",\"headers\":{\"Content-Type\":\"application/json\"},\"data\":" + JSONObject.quote(data) + "}") + "}";
    }

    @Test
    public void aRequestAndItsReplyPassThroughTheClient() throws Exception {
        MslClient client = client();
        // The key response issues master token serial 5 for ESN-1 and a user id token bound to it
        // through mtserial 5, with an ECC entity identity in the header.
        answers.add(answer("\"keyresponsedata\":{\"scheme\":\"PLAIN\",\"mastertoken\":{\"identity\":\"ESN-1\",\"serial\":5,\"sequence\":1,\"renewal\":4000000000,\"expiration\":4000000001}},"
                + "\"useridtoken\":{\"serial\":9,\"mtserial\":5,\"expiration\":4000000001},\"entityauthdata\":{\"scheme\":\"ECC\",\"authdata\":{\"identity\":\"SHARKBOOT\"}}", 200, "{\"data\":{}}"));
        // Builds the request wrapper from path, method, headers and body; the second element of
        // the sent payload array carries path and method, as read back below.
        String wrapper = client.values("/android/7.64/api", "POST", Collections.singletonMap("h", "v"), null, "{\"query\":\"q\"}");

        // Sends the wrapper under TEMP_PROFILE_ID, whose user id token comes from this answer;
        // NetworkError then parses the reply payload into status 200 and the data string.
        com.netflix.mediaclient.util.l10n.MslResponse reply = client.AuthFailureError("http://127.0.0.1/msl", wrapper.getBytes(StandardCharsets.UTF_8), null,
                "TEMP_PROFILE_ID", null, Boolean.FALSE, "tag", Collections.emptyList(), true, true);
        ApiHttpWrapper api = client.NetworkError(reply.payload);
        assertEquals(200, api.AuthFailureError());
        assertEquals("{\"data\":{}}", api.valueOf());
        assertEquals(Collections.singletonList("yes"), reply.headers.get("X-Answer"));
        JSONArray request = new JSONArray(sent.get(0).getString("payload"));
        assertEquals("/android/7.64/api", request.getJSONObject(1).getString("path"));
        assertEquals("POST", request.getJSONObject(1).getString("method"));

        // The user id token is renamed to the profile and survives a new client over the same store.
        client.values("TEMP_PROFILE_ID", "guid");
        MslClient again = client();
        // A new client over the same prefs finds the token only under guid, and valueOf copies it
        // to other and returns true.
        assertNull(again.JSONException("TEMP_PROFILE_ID"));
        assertNotNull(again.JSONException("guid"));
        assertTrue(again.valueOf("guid", "other") && again.JSONException("other") != null);
    }

    @Test
    public void aMasterTokenOfAnotherEsnIsMigratedWithTheUserIdTokens() throws Exception {
        // Seeds the store with a master token for OLD-ESN and a user id token bound to its serial
        // 1, so the new client starts with an ESN other than ESN-1.
        prefs.put("NetworkError", "{\"mastertoken\":{\"identity\":\"OLD-ESN\",\"serial\":1,\"sequence\":1,\"renewal\":4000000000,\"expiration\":4000000001},"
                + "\"useridtokens\":{\"guid\":{\"serial\":9,\"mtserial\":1,\"expiration\":4000000001}}}");
        answers.add(answer("\"keyresponsedata\":{\"scheme\":\"PLAIN\",\"mastertoken\":{\"identity\":\"ESN-1\",\"serial\":2,\"sequence\":1,\"renewal\":4000000000,\"expiration\":4000000001}},"
                + "\"useridtoken\":{\"serial\":10,\"mtserial\":2,\"expiration\":4000000001}", 200, ""));
        // Building the client alone sends the migration request, since no other call precedes the
        // reads of sent below.
        MslClient client = client();
        JSONObject entity = sent.get(0).getJSONObject("headerdata").getJSONObject("entityauthdata");
        // The migration request wraps entity auth as MT_PROTECTED, with the new identity ESN-1
        // three authdata levels deep.
        assertEquals("MT_PROTECTED", entity.getString("scheme"));
        assertEquals("ESN-1", entity.getJSONObject("authdata").getJSONObject("authdata").getJSONObject("authdata").getString("identity"));
        assertEquals("ESN-1", client.mslStore().NetworkError().getIdentity());
        // The persisted store now binds the user id token to the new master token's serial 2.
        assertTrue(prefs.get("NetworkError").contains("\"mtserial\":2"));
    }

    @Test
    public void anErrorAnswerRunsItsHandlerAndFails() throws Exception {
        MslClient client = client();
        // An error answer carries only errordata; 106046 is the internal code whose handler calls
        // the application's NetworkError.
        answers.add("{\"errordata\":{\"errorcode\":1,\"internalcode\":106046,\"errormsg\":\"migrate\"}}");
        try {
            // No profile is given for this entity error, unlike the guid in the next test.
            client.AuthFailureError("http://127.0.0.1/msl", new byte[0], null, null, null, Boolean.FALSE, null, Collections.emptyList(), true, true);
            fail();
        } catch (MslErrorException e) {
            assertEquals(106046, e.getErrorHeader().values());
        }
        assertTrue(appCalls.contains("NetworkError"));      // the ESN migration callback
        assertFalse(appCalls.contains("values"));           // no logout for an entity error
    }

    @Test
    public void aUserThatCannotBeAuthenticatedAgainIsSignedOut() throws Exception {
        MslClient client = client();
        // Error code 4 with the guid profile on the request leads the client to call the
        // application's values method.
        answers.add("{\"errordata\":{\"errorcode\":4,\"internalcode\":1,\"errormsg\":\"user\"}}");
        try {
            client.AuthFailureError("http://127.0.0.1/msl", new byte[0], null, "guid", null, Boolean.FALSE, null, Collections.emptyList(), true, true);
            fail();
        } catch (MslErrorException expected) {
        }
        assertTrue(appCalls.contains("values"));            // requestMslLogout
    }
}
