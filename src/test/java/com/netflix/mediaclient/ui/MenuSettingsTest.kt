/*
 * Runs the games menu against SignedInPlatform, whose MSL client holds each request until the test
 * takes it with next() and answers it with answer(). Three stored profiles are installed with p1
 * current and p2 marked as a kids profile. The test clicks the overlay, then builds MenuActivity
 * from the intent the game activity started. It walks the handle flow through IdentityActivity and
 * an account refresh, then an offline profile switch and the sign-out row. uninstall() after each
 * test clears the platform from the shared provider.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.netflix.mediaclient.ui.game.GamesMenuView
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.ProfileSelectorView
import com.netflix.nfgsdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * The overlay opens the games menu, which shows a signed-in player's profiles; a handle made from it refreshes the account, and
 * offline a profile switch is refused before any request while sign-out hides.
 */
@RunWith(RobolectricTestRunner::class)
class MenuSettingsTest {
    /**
     * Builds one stored profile as JSON with ids derived from the guid, e.g. p1 gives gp-p1 and
     * tok-p1; extra is spliced in before the closing brace to add fields such as isKids.
     */
    private fun profile(guid: String, name: String, extra: String = "") =
        """{"guid":"$guid","name":"$name","profileGamingId":"gp-$guid","profileLoggingId":"log-$guid","gamerAccessToken":"tok-$guid"$extra}"""

    /**
     * Builds the menu from the last intent the starter started, then idles so the menu's start-up
     * work is done before its views are read.
     */
    private fun openMenu(starter: Activity): MenuActivity {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(starter).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return menu
    }

    @After
    fun noPlatform() = SignedInPlatform.uninstall()

    @Test
    fun aNewHandleRefreshesTheAccountAndOfflineNothingIsSent() {
        val user = SignedInPlatform.install("p1", profile("p1", "Ann"), profile("p2", "Kid", ""","isKids":true"""), profile("p3", "Bob"))
        // The overlay the game shows for the signed-in player opens the menu.
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ui = user.JSONException().values()
        // Location 2 for the signed-in user; the idle lets the overlay window be added.
        ui.createMenuView(user, game, 2)
        ShadowLooper.idleMainLooper()
        // firstNotNullOf fails the test if no added window contains the games menu view.
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(game.windowManager).views.firstNotNullOf { it.findViewById<GamesMenuView>(R.id.netflix_menu_view) }
        assertEquals(game.getString(R.string.signed_in_as_profile_name, "Ann"), overlay.subHeaderText.text.toString())
        overlay.performClick()
        // The overlay is hidden before the menu is built from the intent that its click started.
        ui.hideNetflixMenu()
        val menu = openMenu(game)
        val selector = menu.findViewById<ProfileSelectorView>(R.id.profile_selector)!!
        val handleButton = menu.findViewById<TextView>(R.id.manage_game_handle_button)!!
        val signOut = menu.findViewById<View>(R.id.signOutSetting)!!
        // Each selector child is tagged with its guid: p2, the kids profile, gets no child, the
        // current p1 is fully opaque and p3 is dimmed to 0.5.
        assertEquals(listOf("p1" to 1f, "p3" to 0.5f), (0 until selector.childCount).map { selector.getChildAt(it).let { v -> v.tag to v.alpha } })
        // The profile has no handle yet, so the button offers to create one.
        assertEquals(menu.getString(R.string.menu_create_game_handle_button), handleButton.text.toString())
        // ESN-1 is what the platform's ESN proxy returns, formatted into the help label.
        assertEquals(menu.getString(R.string.label_help_esn, "ESN-1"), menu.findViewById<TextView>(R.id.deviceEsn)!!.text.toString())
        assertEquals(View.VISIBLE, signOut.visibility)

        handleButton.performClick()
        val identity = shadowOf(menu).nextStartedActivityForResult
        // The handle button must start IdentityActivity for a result with request code 1001.
        assertEquals(IdentityActivity::class.java.name to 1001, identity.intent.component!!.className to identity.requestCode)
        // An OK result makes the menu refresh the account, which becomes the next request the MSL
        // client holds.
        shadowOf(menu).receiveResult(identity.intent, Activity.RESULT_OK, Intent())
        val refresh = SignedInPlatform.next()
        assertEquals("FetchAccountDataMSLRequest", refresh.name)
        // This answer gives p1 a public handle, so the button must change to manage.
        SignedInPlatform.answer(refresh, """{"data":{"account":{"__typename":"Account","ownerGuid":"p1","profiles":[
            {"__typename":"Profile","guid":"p1","userId":"u1","name":"Ann","isAccountOwner":true,
             "publicIdentity":{"__typename":"PublicIdentity","handle":{"__typename":"UPIHandle","fullHandle":"Ann#1"}}},
            {"__typename":"Profile","guid":"p3","userId":"u3","name":"Bob","isAccountOwner":false}]}}}""")
        // until() keeps idling because the answer is handled on another thread before the button
        // changes.
        SignedInPlatform.until { handleButton.text.toString() == menu.getString(R.string.menu_manage_game_handle_button) }

        // Offline: the tap on another profile goes back to the current one with the offline dialog.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device offline for the menu.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Child 1 is p3, the only other profile shown.
        selector.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // Child 0, p1, stays fully opaque: the selection goes back to the current profile.
        assertEquals(1f, selector.getChildAt(0).alpha)
        assertEquals(menu.getString(R.string.error_offline_switch_profile_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The MSL client holds no request, so the switch was refused before sending anything.
        assertTrue(SignedInPlatform.noneSent())
        // The connectivity broadcast arrives while still offline; the idle then lets the menu hide
        // the sign-out row.
        menu.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        assertEquals(View.INVISIBLE, signOut.visibility)
    }

    @Test
    fun withoutAPlatformTheMenuCloses() {
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no platform installed, the menu must be finishing right after it is created.
        MenuActivity.startMenuSettingsActivity(starter)
        assertTrue(openMenu(starter).isFinishing)
    }
}
