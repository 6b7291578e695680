/*
 * Drives the profiles gate screen through a user agent rig seeded with stored profiles. The
 * activity is built only after the rig starts and installs the platform, its tiles are found by
 * walking the view tree, and each click is followed by rig.idle() so queued work runs before the
 * checks. The rig records every MSL request and body, and the test clears that record before the
 * online switch so only that exchange is checked. Clearing the active network then sends the same
 * clicks down the offline path, where the outcome depends on the profile's stored gamer fields and
 * the rig's MSL users.
 */
package com.netflix.mediaclient.ui.profiles_gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.mediaclient.service.user.UserAgentRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The profiles gate lists the account's profiles but the kids ones and switches through the
 * server; offline a profile can be chosen only when it has its gamer ids and the MSL agent holds its
 * token.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesGateTest {
    /**
     * Runs after each test, even one whose assertions failed, so the platform installed here is
     * removed before the next test builds its own rig.
     */
    @After
    public void removePlatform() throws Exception {
        UserAgentRig.removePlatform();
    }

    @Test
    public void aProfileIsChosenOnlineOrOfflineWithItsGamerIds() throws Exception {
        UserAgentRig rig = new UserAgentRig();
        // Four stored profiles: p1 and p2 carry gamer ids, p3 has none, and the kids profile K has
        // only a guid, so the gate should show A, B and C and leave K out.
        rig.pref("useragent_userprofiles_data", "[" + profile("p1", "A", true) + "," + profile("p2", "B", true) + ","
                + profile("p3", "C", false) + ",{\"guid\":\"k\",\"name\":\"K\",\"isKids\":true}]");
        rig.pref("useragent_user_data", "{\"userGuid\":\"p1\"}");
        rig.pref("useragent_current_profile_id", "p1");
        // The MSL agent holds users p1 and p2 only, so offline p2 has both its gamer ids and a
        // token, while p3 has neither.
        rig.mslUsers.addAll(List.of("p1", "p2"));
        UserAgentImpl agent = rig.start();
        rig.installPlatform();
        // setup() runs the activity's lifecycle against the agent started above, and idle() lets
        // the profile list load before the tiles are collected.
        ProfilesGateActivity activity = Robolectric.buildActivity(ProfilesGateActivity.class).setup().get();
        rig.idle();
        List<ProfileView> tiles = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), tiles);
        List<String> names = new ArrayList<>();
        tiles.forEach(tile -> names.add(tile.getProfileName().getText().toString()));
        assertEquals(List.of("A", "B", "C"), names);

        // Online the switch goes to the server as that profile (its answer is read up to a hidden
        // string, README); an exchange that fails keeps the current profile.
        rig.sent.clear();
        tiles.get(1).performClick();
        rig.idle();
        assertEquals(List.of("FetchProfileDataMSLRequest as p2"), rig.sent);
        assertTrue(rig.bodies.get(rig.bodies.size() - 1).contains("\"p2\""));
        assertEquals("p1", agent.getCurrentProfileGuid());

        // With no active network info the device reads as offline for the clicks that follow.
        shadowOf((ConnectivityManager) rig.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tiles.get(2).performClick();
        rig.idle();
        // p3 has no gamer ids, so offline it is refused: a dialog shows, the activity stays open
        // and p1 stays current.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("p1", agent.getCurrentProfileGuid());

        // Offline p2 qualifies, so it is chosen without the server: the activity finishes and p2
        // becomes current while the user stays signed in.
        tiles.get(1).performClick();
        rig.idle();
        assertTrue(activity.isFinishing());
        assertEquals("p2", agent.getCurrentProfileGuid());
        assertEquals(UserAgent.UserState.SignedIn, agent.getUserState());
    }

    /**
     * Builds one profile's JSON; with withGamerIds it adds gaming, logging and access-token fields
     * derived from the guid, so p2 gives gp2, lp2 and tp2.
     */
    private static String profile(String guid, String name, boolean withGamerIds) {
        return "{\"guid\":\"" + guid + "\",\"name\":\"" + name + "\"" + (withGamerIds ? ",\"profileGamingId\":\"g" + guid
                + "\",\"profileLoggingId\":\"l" + guid + "\",\"gamerAccessToken\":\"t" + guid + "\"" : "") + "}";
    }

    /**
     * Depth-first walk that stops at a ProfileView, so tiles come out in layout order and views
     * nested inside a tile are not searched.
     */
    private static void collect(View view, List<ProfileView> tiles) {
        if (view instanceof ProfileView) {
            tiles.add((ProfileView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tiles);
            }
        }
    }
}
