package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.util.RenewUserAuthenticationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The user agent's start restores the stored user when the MSL agent still holds its token and
 * refreshes the account's profiles as that user; the state follows the current profile's gamer ids.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStateTest {
    static final String PROFILES = "[{\"guid\":\"p1\",\"name\":\"A\",\"isPrimary\":true,\"profileGamingId\":\"gp1\","
            + "\"profileLoggingId\":\"log1\",\"gamerAccessToken\":\"tok1\"},{\"guid\":\"p2\",\"name\":\"B\"}]";
    static final String ACCOUNT = "{\"data\":{\"account\":{\"__typename\":\"Account\",\"ownerGuid\":\"p1\",\"profiles\":["
            + "{\"__typename\":\"Profile\",\"guid\":\"p1\",\"userId\":\"u1\",\"name\":\"Ann\",\"isAccountOwner\":true},"
            + "{\"__typename\":\"Profile\",\"guid\":\"p2\",\"userId\":\"u2\",\"name\":\"Bob\",\"isAccountOwner\":false}]}}}";

    /** A device where p1 of the account signed in earlier. */
    public static UserAgentRig signedIn() {
        UserAgentRig rig = new UserAgentRig();
        rig.pref("useragent_userprofiles_data", PROFILES);
        rig.pref("useragent_user_data", "{\"userGuid\":\"p1\",\"profileName\":\"A\"}");
        rig.pref("useragent_current_profile_id", "p1");
        rig.mslUsers.add("p1");
        return rig;
    }

    @Test
    public void theStoredUserComesBackSignedInAndTheStateFollowsItsProfile() throws Exception {
        UserAgentRig rig = signedIn();
        rig.answers.put("FetchAccountDataMSLRequest", ACCOUNT);
        UserAgentImpl agent = rig.start();
        assertTrue(agent.ServerError());
        assertEquals(List.of("FetchAccountDataMSLRequest as p1"), rig.sent);
        assertEquals(UserAgent.UserState.SignedIn, agent.getUserState());
        // The refreshed profile keeps the gamer ids the account query does not carry.
        assertEquals("Ann/gp1/log1/tok1", describe(agent));
        agent.onGamerAccessTokenRenewed("tok2");

        // Restarted: the renewed token was stored; a refresh that fails keeps the stored profiles.
        rig.answers.clear();
        rig.sent.clear();
        agent = rig.start();
        assertEquals("Ann/gp1/log1/tok2", describe(agent));
        assertEquals(UserAgent.UserState.SignedIn, agent.getUserState());

        // A current profile without gamer ids has to be chosen again.
        rig.pref("useragent_current_profile_id", "p2");
        rig.mslUsers.add("p2");
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, rig.start().getUserState());

        // The MSL agent lost the user's token but kept its MSL tokens: the user is recovered with them.
        rig.answers.put("FetchAccountDataMSLRequest", ACCOUNT);
        rig.mslUsers.clear();
        rig.storedUser = new RenewUserAuthenticationData("p2", null, null);
        rig.sent.clear();
        agent = rig.start();
        assertEquals(List.of("FetchAccountDataMSLRequest as p2", "FetchAccountDataMSLRequest as p2"), rig.sent);
        assertEquals("p2", agent.getCurrentProfileGuid());

        // Nothing to recover it with: nobody is signed in and the login configuration is fetched.
        rig.mslUsers.clear();
        rig.storedUser = null;
        rig.sent.clear();
        agent = rig.start();
        assertEquals(UserAgent.UserState.NotSignedIn, agent.getUserState());
        assertEquals(List.of("ngpLoginConfiguration"), rig.sent);
    }

    @Test
    public void aCurrentProfileMissingFromTheStoredOrTheFetchedListStillStarts() throws Exception {
        // p2, the current profile, is not among the stored profiles but comes back in the account's list.
        UserAgentRig rig = signedIn();
        rig.pref("useragent_userprofiles_data", PROFILES.substring(0, PROFILES.indexOf(",{\"guid\":\"p2\"")) + "]");
        rig.pref("useragent_current_profile_id", "p2");
        rig.mslUsers.add("p2");
        rig.answers.put("FetchAccountDataMSLRequest", ACCOUNT);
        UserAgentImpl agent = rig.start();
        assertEquals("p2", agent.getCurrentProfileGuid());
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, agent.getUserState());

        // p3 was deleted elsewhere and the account's user is not in the list either: the gate opens, nobody is current.
        rig = signedIn();
        rig.pref("useragent_user_data", "{\"userGuid\":\"p3\",\"profileName\":\"C\"}");
        rig.pref("useragent_current_profile_id", "p3");
        rig.mslUsers.add("p3");
        rig.answers.put("FetchAccountDataMSLRequest", ACCOUNT);
        agent = rig.start();
        assertEquals(List.of("showProfileGate:currentProfileDeletedElsewhere"), rig.screens);
        assertEquals(UserAgent.UserState.NotSignedIn, agent.getUserState());
    }

    private static String describe(UserAgentImpl agent) {
        com.netflix.mediaclient.servicemgr.interface_.user.UserProfile profile = agent.getCurrentProfile();
        return profile.getProfileName() + "/" + profile.getGamerProfileId() + "/" + profile.getLoggingId() + "/" + profile.getGamerAccessToken();
    }
}
