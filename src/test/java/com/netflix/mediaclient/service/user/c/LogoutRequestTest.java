/*
 * A LogoutRequest is built with a callback that stores the message and status it is handed, and
 * canned HTTP answers are pushed through deliverResponse. The tests check the query the request
 * sends, that a 200 answer naming a reason becomes MSL_LOGOUT_FAILED with that reason, and that
 * bodies missing the logout object, non-JSON bodies and non-200 answers reach the callback as a
 * status with no message.
 */
package com.netflix.mediaclient.service.user.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.msl.client.ApiHttpWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The MSL request base (msl.d.NetworkError) through the logout request: body, a refusal, failures. */
@RunWith(RobolectricTestRunner.class)
public class LogoutRequestTest {
    /**
     * Both fields are overwritten on every callback, so after several deliveries they hold only
     * the last one; a null message means the callback was handed none.
     */
    private String message;
    private Status status;

    private LogoutRequest request() {
        return new LogoutRequest((m, s) -> {
            message = m;
            status = s;
        });
    }

    /**
     * Wraps the body as UTF-8 bytes with an empty header map and the given HTTP status, the form
     * deliverResponse takes.
     */
    private static ApiHttpWrapper answer(int httpStatus, String body) {
        return new ApiHttpWrapper("1", new HashMap<>(), httpStatus, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void bodyIsTheMutationAsQuery() throws Exception {
        assertEquals("mutation NgpLogout { ngpLogout { ... on NGPLogoutSuccess { message } ... on NGPLogoutFailure {reason }}}",
                new JSONObject(request().reinitForVppa()).getString("query"));
    }

    @Test
    public void aRefusalReachesTheCallback() {
        LogoutRequest request = request();
        // The logout object carries a reason rather than a message, so the answer counts as a
        // refusal even though the HTTP status is 200.
        request.deliverResponse(answer(200, "{\"data\":{\"ngpLogout\":{\"reason\":\"NO_SESSION\"}}}"));
        assertEquals("NO_SESSION", message);
        assertEquals(StatusCode.MSL_LOGOUT_FAILED, status.getStatusCode());
    }

    @Test
    public void failuresReachTheCallbackAsStatus() {
        LogoutRequest request = request();
        // The data object has no ngpLogout, so this parses as JSON but is still treated as
        // unparseable.
        request.deliverResponse(answer(200, "{\"data\":{}}"));
        assertNull(message);
        assertEquals(StatusCode.RESPONSE_PARSE_ERROR, status.getStatusCode());
        request.deliverResponse(answer(200, "<html>"));
        assertEquals(StatusCode.RESPONSE_PARSE_ERROR, status.getStatusCode());
        // A 503 wins over a success-shaped body: "bye" is not passed on, only the server error.
        request.deliverResponse(answer(503, "{\"data\":{\"ngpLogout\":{\"message\":\"bye\"}}}"));
        assertNull(message);
        assertEquals(StatusCode.SERVER_ERROR, status.getStatusCode());
    }
}
