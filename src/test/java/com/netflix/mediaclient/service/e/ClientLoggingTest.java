/*
 * Starts the shared Logger singleton with a platform that stamps every event at time 7 and
 * collects sent events as JSON, then checks the context and session ids those events carry. The
 * first test switches the active network between Wi-Fi, mobile and none, updating the connectivity
 * context before each heartbeat. The second opens, cancels and ends sessions, then reads the
 * sessions list and the sequence of events. Because the Logger is a singleton, it is restarted
 * before each test and each test inspects only its own list.
 */
package com.netflix.mediaclient.service.e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.Platform;
import com.netflix.cl.model.InputKind;
import com.netflix.cl.model.event.discrete.AppHeartbeat;
import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.cl.model.event.session.ValidateInputRejected;
import com.netflix.cl.model.event.session.action.ValidateInput;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The CL Logger's context and session rules, seen in the events it hands to the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientLoggingTest {
    /**
     * Filled by the platform's send in the order the Logger hands events over.
     */
    private final List<JSONObject> sent = new ArrayList<>();

    @Before
    public void startLogger() {
        // Restarted before each test so a fresh platform, with this test's empty list, receives
        // the events.
        Logger.INSTANCE.start(new Platform() {
            public ErrorReporter getErrorReporter() { return null; }
            public long getCurrentTimeInMs() { return 7L; }
            public void send(JSONObject event) { sent.add(event); }
            public void flush() { }
        });
    }

    @Test
    public void eachEventCarriesTheConnectionContextCurrentWhenLogged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        ConnectivityContextUpdater updater = new ConnectivityContextUpdater();
        // -1 stands for no active network: the shadow gets null network info for it.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1};
        for (int type : types) {
            shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            // Runs after each network change and before logging, since an event takes the context
            // current when it is logged.
            updater.updateConnectivity(context);
            Logger.INSTANCE.logEvent(new AppHeartbeat());
        }
        // The first event keeps Wi-Fi although the network changed after it was logged.
        assertEquals("[WifiConnection]", contextTypes(sent.get(0)));
        assertEquals("[MobileConnection]", contextTypes(sent.get(1)));
        // With no active network, no context type ending in Connection is attached.
        assertEquals("[]", contextTypes(sent.get(2)));
        // The time comes from the platform's getCurrentTimeInMs, fixed at 7.
        assertEquals(7L, sent.get(0).getLong("time"));
    }

    @Test
    public void sessionsAreListedWhileOpenAndEndOnce() throws Exception {
        long firstProfile = Logger.INSTANCE.startSession(new ProfileGuid("p1"));
        ValidateInput input = new ValidateInput(null, InputKind.publicHandle, null, null, null);
        long inputId = Logger.INSTANCE.startSession(input);
        // Opened only to be cancelled, showing that cancelling removes a session from the open
        // list.
        long cancelled = Logger.INSTANCE.startSession(new ValidateInput(null, InputKind.publicHandle, null, null, null));
        Logger.INSTANCE.cancelSession(cancelled);
        Logger.INSTANCE.logEvent(new AppHeartbeat());
        List<Long> open = sessions(last());
        assertEquals(List.of(true, true, false), List.of(open.contains(firstProfile), open.contains(inputId), open.contains(cancelled)));

        // Cleared so the sequence check below sees only events from this point.
        sent.clear();
        // A new profile session ends the previous one; an ended session is not ended twice.
        long secondProfile = Logger.INSTANCE.startSession(new ProfileGuid("p2"));
        Logger.INSTANCE.endSession(new ValidateInputRejected(input, "42"));
        // A second end for the same input session adds nothing, and neither does ending inputId by
        // id afterwards.
        Logger.INSTANCE.endSession(new ValidateInputRejected(input, "42"));
        Logger.INSTANCE.endSession(inputId);
        // Clearing the user's logging state ends the profile session.
        com.netflix.mediaclient.service.user.JSONException.AuthFailureError();
        Logger.INSTANCE.logEvent(new AppHeartbeat());

        List<String> got = new ArrayList<>();
        for (JSONObject event : sent) {
            got.add(event.getString("type") + ":" + event.optLong("sessionId") + ":" + event.optString("errorCode"));
        }
        // Expected order: starting p2 first ends p1's session and then opens its own; the
        // rejection ends the input session with error code 42; the clearing ends p2; the
        // heartbeat, outside any session, gets 0 from optLong's default.
        assertEquals(List.of("SessionEnded:" + firstProfile + ":", "SessionStarted:" + secondProfile + ":",
                "ValidateInputRejected:" + inputId + ":42", "SessionEnded:" + secondProfile + ":", "AppHeartbeat:0:"), got);
        open = sessions(last());
        assertEquals(List.of(false, false), List.of(open.contains(secondProfile), open.contains(inputId)));
    }

    private JSONObject last() {
        return sent.get(sent.size() - 1);
    }

    /**
     * Keeps only the context types ending in Connection, in order, rendered as a list string such
     * as [WifiConnection].
     */
    private static String contextTypes(JSONObject event) throws Exception {
        List<String> types = new ArrayList<>();
        JSONArray contexts = event.getJSONArray("context");
        for (int i = 0; i < contexts.length(); i++) {
            String type = contexts.getJSONObject(i).getString("type");
            if (type.endsWith("Connection")) {
                types.add(type);
            }
        }
        return types.toString();
    }

    /**
     * Reads the ids of the sessions open when the event was logged.
     */
    private static List<Long> sessions(JSONObject event) throws Exception {
        List<Long> ids = new ArrayList<>();
        JSONArray open = event.getJSONArray("sessions");
        for (int i = 0; i < open.length(); i++) {
            ids.add(open.getLong(i));
        }
        return ids;
    }
}
