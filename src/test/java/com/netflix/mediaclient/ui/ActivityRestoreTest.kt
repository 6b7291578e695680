package com.netflix.mediaclient.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.UserAgentRig.set
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * With a singleTask game, an SDK screen left in the background comes back, once, when the game comes
 * forward (the platform's activity tracker reports the start); a screen closed after that does not.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityRestoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun removePlatform() = SignedInPlatform.uninstall()

    /** The game's activity, checked at checkUserAuth; the platform tracks the activities' starts. */
    private fun game(launchMode: Int): (() -> String?) {
        // The manager is one per process: other tests' screens and check would still count.
        set(NetflixActivityStateManager, "userAuthChecked", false)
        set(NetflixActivityStateManager, "lastActivityName", NetflixActivityStateManager.NetflixActivityName.Unknown)
        (NetflixActivityStateManager.javaClass.getDeclaredField("activityCount").apply { isAccessible = true }
            .get(null) as AtomicInteger).set(0)
        SignedInPlatform.install("")
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().also {
            it.name = Activity::class.java.name
            it.packageName = app.packageName
            it.launchMode = launchMode
        })
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        NetflixActivityStateManager.onCheckUserAuth(game.get())
        // Each call: the game goes to the background and comes forward; the screen it started, if any.
        return { game.pause().stop().restart().resume(); shadowOf(game.get()).nextStartedActivity?.component?.className }
    }

    private fun screen() = Robolectric.buildActivity(SdkErrorActivity::class.java,
        Intent(app, SdkErrorActivity::class.java).putExtra("status_code_int_value", StatusCode.NO_CONNECTIVITY.value)).setup()

    @Test
    fun aScreenLeftOpenComesBackOnceAndAClosedOneDoesNot() {
        val gameComesBack = game(ActivityInfo.LAUNCH_SINGLE_TASK)
        screen().pause().stop()
        assertEquals(SdkErrorActivity::class.java.name, gameComesBack())
        assertNull(gameComesBack())

        // Left once, then reopened and closed.
        val screen = screen().pause().stop().restart().resume()
        screen.get().finish()
        screen.pause().stop().destroy()
        assertNull(gameComesBack())
    }

    @Test
    fun aGameThatIsNotSingleTaskGetsNoScreenBack() {
        val gameComesBack = game(ActivityInfo.LAUNCH_MULTIPLE)
        screen().pause().stop()
        assertNull(gameComesBack())
    }
}
