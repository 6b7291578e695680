/*
 * Checks ErrorHandlers two ways: create picks a handler from an error header's internal code, and
 * an instance's handle checks a server identity against an entity auth scheme. Collaborators are
 * recording proxies that log each method name with its first argument into calls. handle(int)
 * clears that log after setup, so only the handler's own calls remain, and logs none when create
 * returns no handler.
 */
package com.netflix.msl.client.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.netflix.msl.MslConstants.ResponseCode;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.b.EntityAuthenticationScheme;
import com.netflix.msl.d.ErrorHeader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlersTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Any method returns a new MslStore when that is its return type, the given object when the
     * return type fits it, and null otherwise, which lets the client proxy return the application
     * proxy.
     */
    private <T> T recorder(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null || args.length == 0 ? "" : ":" + args[0]));
            if (method.getReturnType() == com.netflix.msl.g.MslStore.class) {
                return new com.netflix.msl.g.MslStore();
            }
            return method.getReturnType().isInstance(answer) ? answer : null;
        }));
    }

    private void handle(int internalCode) {
        com.netflix.msl.client.c.NoConnectionError app = recorder(com.netflix.msl.client.c.NoConnectionError.class, null);
        com.netflix.msl.client.JSONException client = recorder(com.netflix.msl.client.JSONException.class, app);
        // A FAIL response with an empty message; only the internal code changes between cases.
        ErrorHandler handler = ErrorHandlers.create(new ErrorHeader(ResponseCode.FAIL, internalCode, ""), client);
        calls.clear();
        if (handler == null) {
            calls.add("none");
        } else {
            handler.handle();
        }
    }

    @Test
    public void theHandlerIsChosenByTheInternalCode() {
        handle(106046);
        assertEquals("[clientContext, NetworkError]", calls.toString());         // ESN migration
        handle(106030);
        assertEquals("[dropMslState]", calls.toString());                          // drop the MSL state
        // 204055 logs more calls than the two compared, so only the tail is checked:
        // clientContext, then AuthFailureError with the rate-limit message.
        handle(204055);
        assertEquals("clientContext, AuthFailureError:MSL error 204055: Entity auth rate limit tripped.", String.join(", ", calls.subList(calls.size() - 2, calls.size())));
        // 106031 has no handler, so create returns null.
        handle(106031);
        assertEquals("[none]", calls.toString());
    }

    @Test
    public void onlyTheKnownServerIdentitiesPassUnderTheirSchemes() throws Exception {
        // ECC accepts the first identity and RSA the second; the first identity under RSA throws
        // MslEntityAuthException.
        ErrorHandlers check = new ErrorHandlers();
        check.handle("SHARKBOOT", EntityAuthenticationScheme.ECC);
        check.handle("Netflix", EntityAuthenticationScheme.RSA);
        try {
            check.handle("SHARKBOOT", EntityAuthenticationScheme.RSA);
            fail();
        } catch (MslEntityAuthException expected) {
        }
    }
}
