/*
 * Puts an SSO blob in the rig's shared store under ngpssostore, starts the agent, runs
 * startSsoFlow and checks the requests sent, the request body, the screens shown and the resulting
 * user state. The success answer is cut from UserStateTest.ACCOUNT, and failures come from the
 * failure helper with a given cause.
 */
package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

/**
 * The SSO token another of the maker's apps left in the shared store signs the user in and
 * opens the profile gate; a refused token or none leads to the password screen, other refusals to
 * the error screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoSignInTest {
    /**
     * Written by another app, the only kind of writer whose token is used.
     */
    private static final String BLOB = "{\"ssoToken\":\"sso-1\",\"writer\":\"" + UserAgentRig.OTHER_APP + "\",\"creationTimeInMs\":5}";

    /**
     * Builds a ConsumeSsoToken answer of the failure type carrying the given cause and no
     * localized string.
     */
    private static String failure(String cause) {
        return "{\"data\":{\"ngpSSOLogin\":{\"__typename\":\"NGPSSOLoginFailure\",\"cause\":\"" + cause + "\",\"localizedString\":null}}}";
    }

    @Test
    public void aSharedTokenSignsInAndOpensTheProfileGate() throws Exception {
        UserAgentRig rig = new UserAgentRig();
        UserAgentRig.SharedStore.blobs.put("ngpssostore", BLOB);
        // Takes UserStateTest.ACCOUNT from its account key up to two characters before its end and
        // places it inside the success object.
        rig.answers.put("ConsumeSsoToken", "{\"data\":{\"ngpSSOLogin\":{\"__typename\":\"NGPSSOLoginSuccess\","
                + UserStateTest.ACCOUNT.substring(UserStateTest.ACCOUNT.indexOf("\"account\""), UserStateTest.ACCOUNT.length() - 2) + "}}}");
        UserAgentImpl agent = rig.start();
        rig.sent.clear();
        agent.startSsoFlow();
        rig.idle();

        // The token request goes out as TEMP_PROFILE_ID, not as a real profile.
        assertEquals(List.of("ConsumeSsoToken as TEMP_PROFILE_ID"), rig.sent);
        // The last request body carries the token from the blob.
        assertTrue(rig.bodies.get(rig.bodies.size() - 1).contains("\"ssoToken\":\"sso-1\""));
        assertEquals(List.of("showProfileGate:ssoTokenSignIn"), rig.screens);
        // Signed in as the account's owner, whose profile still has to be chosen.
        assertEquals(Set.of("p1"), rig.mslUsers);
        assertEquals("p1", agent.getCurrentProfileGuid());
        // SignedInForceSelectProfile rather than SignedIn, matching the profile gate shown.
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, agent.getUserState());
        assertTrue(RenewUserAuthenticationData.getBoolean(rig.app, "nf_user_status_loggedin"));
    }

    @Test
    public void withoutAnAcceptedTokenTheUserSignsInWithAPassword() throws Exception {
        UserAgentRig rig = new UserAgentRig();
        UserAgentImpl agent = rig.start();
        rig.sent.clear();
        // This app's own token does not count.
        UserAgentRig.SharedStore.blobs.put("ngpssostore", BLOB.replace(UserAgentRig.OTHER_APP, rig.app.getPackageName()));
        agent.startSsoFlow();
        rig.idle();
        UserAgentRig.SharedStore.blobs.put("ngpssostore", BLOB);
        rig.answers.put("ConsumeSsoToken", failure("TOKEN_INVALID"));
        agent.startSsoFlow();
        rig.idle();
        rig.answers.put("ConsumeSsoToken", failure("INELIGIBLE"));
        agent.startSsoFlow();
        rig.idle();
        // With SSO off, the other app's blob is not used and the password screen shows with no
        // request sent.
        rig.disableSso = true;
        agent.startSsoFlow();
        rig.idle();

        // Only the two runs with another app's token reach the server; the own-token and disabled
        // runs send nothing.
        assertEquals(List.of("ConsumeSsoToken as TEMP_PROFILE_ID", "ConsumeSsoToken as TEMP_PROFILE_ID"), rig.sent);
        // TOKEN_INVALID leads to the password screen like having no token, while INELIGIBLE opens
        // the error screen with its own status.
        assertEquals(List.of("showLoginPasswordUi", "showLoginPasswordUi", "launchErrorActivityForStatus:USER_SIGNIN_FAILURE_INELIGIBLE",
                "showLoginPasswordUi"), rig.screens);
        assertFalse(agent.isUserLoggedIn());
    }
}
