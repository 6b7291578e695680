package com.netflix.mediaclient.service.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.cl.Logger;
import com.netflix.cl.Platform;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.Statuses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J16: what the push-consent answers mean for the register and revoke requests.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenRequestTest {
    private final List<String> outcomes = new ArrayList<>();

    private static String answer(String mutation, String infos) {
        return "{\"data\":{\"" + mutation + "\":{" + infos + "}}}";
    }

    @Test
    public void registerSucceedsOnlyWhenTheFirstInfoSaysSo() {
        RegisterPushTokenRequest register = new RegisterPushTokenRequest("tok-1", RuntimeEnvironment.getApplication(),
                new RegisterPushTokenRequest.ResponseCallback() {
                    public void onSuccess() { outcomes.add("ok"); }
                    public void onError(Status status) { outcomes.add(status.getStatusCode().name()); }
                });
        assertTrue(register.ExtLogger().contains("deviceToken: \"tok-1\""));
        register.valueOf(register.JSONException(answer("registerPushConsent", "\"infos\":[{\"success\":true}]")));
        register.valueOf(register.JSONException(answer("registerPushConsent", "\"infos\":[{\"success\":false}]")));
        register.valueOf(register.JSONException(answer("registerPushConsent", "")));
        assertEquals(List.of("ok", "PUSH_FAILED_TO_REGISTER_TOKEN", "PUSH_FAILED_TO_REGISTER_TOKEN"), outcomes);
    }

    @Test
    public void revokeFailureIsLoggedAsANotificationError() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        Logger.INSTANCE.start(new Platform() {
            public ErrorReporter getErrorReporter() { return null; }
            public long getCurrentTimeInMs() { return 1L; }
            public void send(JSONObject event) { sent.add(event); }
            public void flush() { }
        });
        RevokePushTokenRequest revoke = new RevokePushTokenRequest("tok-2", RuntimeEnvironment.getApplication(),
                new RevokePushTokenRequest.ResponseCallback() {
                    public void onSuccess() { outcomes.add("ok"); }
                    public void onError(Status status) { outcomes.add(status.getStatusCode().name()); }
                });
        revoke.valueOf(revoke.JSONException(answer("revokePushConsent", "\"infos\":[{\"success\":true}]")));
        revoke.values(Statuses.NO_CONNECTIVITY);
        assertEquals(List.of("ok", "NO_CONNECTIVITY"), outcomes);
        assertEquals("ErrorOccurred", sent.get(sent.size() - 1).getString("type"));
        assertTrue(sent.get(sent.size() - 1).toString().contains("notification"));
    }
}
