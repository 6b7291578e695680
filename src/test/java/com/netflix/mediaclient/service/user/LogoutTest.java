/*
 * Drives UserAgentImpl through the test rig: a user signed in by UserStateTest.signedIn, a
 * listener recording logout reasons, and rig fields holding sent requests, screens shown, MSL
 * users and shared-store writes. One test signs out and checks the server call, the cleared state
 * and the shared-store write, then a second sign-out that sends nothing. The other checks
 * shared-logout detection from the store blob and the shared and MSL logout paths. Each step calls
 * rig.idle so queued work finishes before the checks.
 */
package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.android.app.Statuses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A sign-out goes to the server, then clears the user, the MSL state and the menu, tells the
 * listeners and the maker's other apps; logouts of those apps are followed unless the configuration
 * turns them off.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Logout reasons by name, in the order the listeners heard them.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Starts the rig's agent, adds the recording listener and clears the sent list so only
     * requests after sign-in are counted.
     */
    private UserAgentImpl signedIn(UserAgentRig rig) throws Exception {
        UserAgentImpl agent = rig.start();
        agent.addListener(new UserStatusListener() {
            public void onLogout(UserAgent.LogoutReason reason) {
                heard.add(reason.name());
            }

            public void onUserStateChanged() {
            }

            public void onCurrentProfileUpdated(boolean success) {
            }
        });
        rig.sent.clear();
        return agent;
    }

    @Test
    public void signingOutClearsTheUserAndTellsTheOtherApps() throws Exception {
        UserAgentRig rig = UserStateTest.signedIn();
        UserAgentImpl agent = signedIn(rig);
        rig.answers.put("LogoutMSLRequest", "{\"data\":{\"ngpLogout\":{\"message\":\"bye\"}}}");
        List<Status> done = new ArrayList<>();
        GameUserManager.SimpleCallback menu = new GameUserManager.SimpleCallback() {
            @Override
            public void onLogoutComplete(Status status, String message) {
                done.add(status);
            }
        };
        agent.logout(menu);
        rig.idle();

        assertEquals(List.of("LogoutMSLRequest as p1"), rig.sent);
        assertEquals(List.of(Statuses.OK), done);
        assertEquals(UserAgent.UserState.NotSignedIn, agent.getUserState());
        assertTrue(rig.mslUsers.isEmpty());
        assertEquals(List.of("hideNetflixMenu"), rig.screens);
        assertEquals(List.of("UserInitiated"), heard);
        // One shared-store write, whose logoutstore names this package as writer.
        assertEquals(1, UserAgentRig.SharedStore.writes.size());
        assertTrue(UserAgentRig.SharedStore.writes.get(0).getAsString("logoutstore").contains("\"writer\":\"" + rig.app.getPackageName() + "\""));

        // Nobody is signed in any more: the next sign-out ends at once.
        agent.logout(menu);
        rig.idle();
        // Still one request: with nobody signed in, the second logout sends nothing yet reports
        // OK.
        assertEquals(1, rig.sent.size());
        assertEquals(List.of(Statuses.OK, Statuses.OK), done);
    }

    @Test
    public void logoutsElsewhereAreFollowedUnlessTurnedOff() throws Exception {
        UserAgentRig rig = UserStateTest.signedIn();
        UserAgentImpl agent = signedIn(rig);
        List<Boolean> checks = new ArrayList<>();
        agent.performSharedLogoutCheck(checks::add);
        rig.idle();
        // A logout blob written by this same package does not count as a logout elsewhere.
        UserAgentRig.SharedStore.blobs.put("logoutstore", "{\"sharedSignOutTime\":7,\"creationTimeInMs\":7,\"writer\":\"" + rig.app.getPackageName() + "\"}");
        agent.performSharedLogoutCheck(checks::add);
        rig.idle();
        // A blob from another app is the only case that reports a shared logout.
        UserAgentRig.SharedStore.blobs.put("logoutstore", "{\"sharedSignOutTime\":7,\"creationTimeInMs\":7,\"writer\":\"" + UserAgentRig.OTHER_APP + "\"}");
        agent.performSharedLogoutCheck(checks::add);
        rig.idle();
        // With the flag on, the same blob is ignored and requestSharedLogout leaves the user
        // signed in.
        rig.disableSharedLogout = true;
        agent.performSharedLogoutCheck(checks::add);
        rig.idle();
        agent.requestSharedLogout();
        rig.idle();
        // false with no blob, false for this app's own blob, true for the other app's, false once
        // turned off.
        assertEquals(List.of(false, false, true, false), checks);
        assertEquals(UserAgent.UserState.SignedIn, agent.getUserState());

        // A shared logout writes no logout of its own; an MSL logout clears at once, answered or not.
        rig.disableSharedLogout = false;
        agent.requestSharedLogout();
        rig.idle();
        assertEquals(UserAgent.UserState.NotSignedIn, agent.getUserState());
        assertEquals(0, UserAgentRig.SharedStore.writes.size());
        // Restores the profile preference and the MSL user so signedIn can sign the agent in again
        // for the MSL logout.
        rig.pref("useragent_current_profile_id", "p1");
        rig.mslUsers.add("p1");
        agent = signedIn(rig);
        agent.requestMslLogout();
        rig.idle();
        assertEquals(UserAgent.UserState.NotSignedIn, agent.getUserState());
        assertEquals(List.of("LogoutMSLRequest as p1"), rig.sent);
        // heard is shared by the listeners of both agents: the shared logout first, then the MSL
        // one.
        assertEquals(List.of("SharedLogout", "MSL"), heard);
    }
}
