/*
 * Checks a message context built through the chain that starts at ServerError.ServerError() and
 * ends at values(), which returns the built context. The first test reads its three flags and
 * which user auth data NetworkError hands back for each reauth code and flag pair; the second
 * shows AuthFailureError(byte[]) setting a payload that AuthFailureError(MessageOutputStream)
 * writes out.
 */
package com.netflix.msl.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netflix.msl.d.MessageOutputStream;
import com.netflix.msl.d.MessageContext;
import com.netflix.msl.f.UserAuthenticationData;

import org.junit.Test;

public class ClientRequestMessageContextTest {
    /**
     * User auth data built from a master token and a user id token; assertSame below checks the
     * context returns this very instance.
     */
    private final UserAuthenticationData cookies = new com.netflix.msl.f.UserIdTokenAuthenticationData(
            new com.netflix.msl.i.MasterToken("esn", 1, 1, 0, 0), new com.netflix.msl.i.UserIdToken(1, 1, 0, "user"));

    @Test
    public void userAuthDataIsOfferedOnlyForAFirstRequiredAuthentication() {
        ServerError ctx = ServerError.ServerError().valueOf(cookies).valueOf("user").values();
        assertTrue(ctx.Request$ResourceLocationType() && ctx.Request() && !ctx.getLogTag());
        // Only a null reauth code with both flags true returns the cookies; a false second flag or
        // a USERDATA_REAUTH code gives null.
        assertSame(cookies, ctx.NetworkError(null, true, true));
        assertNull(ctx.NetworkError(null, true, false));
        assertNull(ctx.NetworkError(MessageContext.ReauthCode.USERDATA_REAUTH, true, true));
    }

    @Test
    public void thePayloadIsWrittenAndTheStreamClosedOnlyWhenThereIsOne() throws Exception {
        MessageOutputStream out = new MessageOutputStream();
        ServerError.ServerError().AuthFailureError(new byte[] {1, 2}).values().AuthFailureError(out);
        assertArrayEquals(new byte[] {1, 2}, out.toByteArray());

        boolean[] closed = {false};
        // Overrides close to record whether it is called; with no payload set nothing is written
        // and the stream stays open with size 0.
        MessageOutputStream empty = new MessageOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        ServerError.ServerError().values().AuthFailureError(empty);
        assertFalse(closed[0]);
        assertEquals(0, empty.size());
    }
}
