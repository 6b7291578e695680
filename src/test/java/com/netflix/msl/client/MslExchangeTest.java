package com.netflix.msl.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netflix.msl.d.getLogTag;
import com.netflix.msl.g.TestMslContext;
import com.netflix.msl.io.EventSender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** A request message context goes out through the MSL control and the JSON encoder; the peer answers. */
public class MslExchangeTest {
    private static final String MASTER_TOKEN = "{\"identity\":\"ESN-1\",\"serial\":5,\"sequence\":1,\"renewal\":4000000000,\"expiration\":4000000001}";

    /** Records each message and answers from a queue. */
    static final class Peer implements EventSender {
        final List<JSONObject> requests = new ArrayList<>();
        final Deque<String> answers = new ArrayDeque<>();

        @Override
        public void setMode(int mode) {
        }

        @Override
        public StreamPair getStreams() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            return new StreamPair() {
                @Override
                public InputStream getInputStream() throws java.io.IOException {
                    try {
                        requests.add(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
                    } catch (org.json.JSONException e) {
                        throw new java.io.IOException(e);
                    }
                    return new ByteArrayInputStream(answers.remove().getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public OutputStream getOutputStream() {
                    return out;
                }
            };
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void theIssuedTokensAreKeptPerUserAndSentWithTheNextMessage() throws Exception {
        TestMslContext ctx = new TestMslContext();
        Peer peer = new Peer();
        peer.answers.add("{\"headerdata\":{\"timestamp\":1700000000,\"keyresponsedata\":{\"scheme\":\"PLAIN\",\"mastertoken\":" + MASTER_TOKEN
                + "},\"useridtoken\":{\"serial\":9,\"mtserial\":5,\"expiration\":4000000001}},\"signature\":\"\",\"payload\":\"pong\"}");
        ServerError request = ServerError.ServerError().valueOf("TEMP_PROFILE_ID").AuthFailureError("ping".getBytes(StandardCharsets.UTF_8))
                .JSONException(() -> new com.netflix.msl.e.JSONException(com.netflix.msl.e.AuthFailureError.AuthFailureError)).values();

        getLogTag.ResourceLocationType channel = new getLogTag().valueOf(ctx, request, peer).get();
        assertNull(channel.JSONException.NetworkError());
        assertEquals("pong", read(channel.JSONException));
        assertEquals(1700000000000L, ctx.getTime().getTime());
        JSONObject first = peer.requests.get(0).getJSONObject("headerdata");
        assertEquals("ESN-1", first.getJSONObject("entityauthdata").getJSONObject("authdata").getString("identity"));
        assertEquals("PLAIN", first.getJSONArray("keyrequestdata").getJSONObject(0).getString("scheme"));
        assertEquals("ping", peer.requests.get(0).getString("payload"));
        assertEquals(9, ctx.store.AuthFailureError("TEMP_PROFILE_ID").toMslObject().getLong("serial"));

        peer.answers.add("{\"headerdata\":{},\"payload\":\"\"}");
        new getLogTag().valueOf(ctx, request, peer).get();
        JSONObject second = peer.requests.get(1).getJSONObject("headerdata");
        assertEquals(5, second.getJSONObject("mastertoken").getInt("serial"));
        assertEquals(9, second.getJSONObject("useridtoken").getInt("serial"));
        assertFalse(second.has("entityauthdata") || second.has("keyrequestdata"));
    }

    @Test
    public void entityReauthenticationResendsWithEntityDataAndUserReauthenticationEndsInTheError() throws Exception {
        TestMslContext ctx = new TestMslContext();
        ctx.store.setCryptoContext(com.netflix.msl.i.valueOf.parse(ctx.getConnection().decode(MASTER_TOKEN.getBytes(StandardCharsets.UTF_8))), null);
        ctx.store.addUserIdToken("guid", new com.netflix.msl.i.ParseError(9, 5, 4000000001L, null));
        Peer peer = new Peer();
        peer.answers.addAll(Arrays.asList("{\"errordata\":{\"errorcode\":3,\"internalcode\":101}}",
                "{\"errordata\":{\"errorcode\":4,\"internalcode\":106030,\"errormsg\":\"bad user\"}}"));
        ServerError request = ServerError.ServerError().valueOf("guid").JSONException(() -> null).values();

        getLogTag.ResourceLocationType channel = new getLogTag().valueOf(ctx, request, peer).get();
        JSONObject resent = peer.requests.get(1).getJSONObject("headerdata");
        assertTrue(resent.has("entityauthdata") && !resent.has("mastertoken"));
        assertEquals(106030, channel.JSONException.NetworkError().values());
        assertEquals(com.netflix.msl.JSONException.JSONException_2.USER_REAUTH, channel.JSONException.NetworkError().valueOf());
        assertEquals(2, peer.requests.size());
        assertNull(ctx.store.AuthFailureError("guid"));
    }
}
