package com.netflix.mediaclient.ui

import android.app.Activity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/** J29: an SDK screen left in the background without finishing comes back, once, when the game comes forward. */
@RunWith(RobolectricTestRunner::class)
class ActivityRestoreTest {
    /** The manager is one per process: screens other tests left started would still count. */
    @Before
    fun noScreenStarted() {
        val field = NetflixActivityStateManager::class.java.getDeclaredField("activityCount").apply { isAccessible = true }
        (field.get(null) as AtomicInteger).set(0)
        NetflixActivityStateManager::class.java.getDeclaredField("shouldRestore").apply { isAccessible = true }.set(null, true)
    }

    @Test
    fun aScreenLeftOpenIsStartedAgainOnceWhenTheGameComesBack() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        Robolectric.buildActivity(SdkErrorActivity::class.java).setup().stop()

        NetflixActivityStateManager.onAnyActivityStart(game)
        assertEquals(SdkErrorActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
        NetflixActivityStateManager.onAnyActivityStart(game)
        assertNull(shadowOf(game).nextStartedActivity)
    }
}
