package com.netflix.mediaclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.android.app.Statuses;

import org.junit.Test;

public class StatusCodeTest {

    @Test
    public void everyCodeIsEitherSuccessOrErrorAndFoundByItsValue() {
        for (StatusCode code : StatusCode.values()) {
            // An agent's init status must be ready or fatal, never neither (service.values).
            assertNotEquals(code.name(), StatusCode.isSuccess(code.valueOf()), code.isError());
            assertSame(code.name(), code, StatusCode.valueOf(code.valueOf()));
        }
        assertTrue(StatusCode.isSuccess(StatusCode.OK.valueOf()));
        assertNull(StatusCode.valueOf(12345));
    }

    @Test
    public void onlyNetworkTimeoutAndServerFailuresAreRetryable() {
        assertTrue(StatusCode.NO_CONNECTIVITY.isRetryable());
        assertTrue(StatusCode.NET_SOCKET_TIMEOUT_EXCEPTION.isRetryable());
        assertTrue(StatusCode.SERVER_ERROR.isRetryable());
        assertFalse(StatusCode.OK.isRetryable());
        assertFalse(StatusCode.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD.isRetryable());
        assertFalse(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED.isRetryable());
    }

    @Test
    public void statusesAnswerThroughTheirCode() {
        assertTrue(Statuses.OK.isSuccess());
        assertFalse(Statuses.OK.isError());
        assertTrue(Statuses.NO_CONNECTIVITY.isError());
        assertTrue(Statuses.NO_CONNECTIVITY.isRetryable());
    }
}
