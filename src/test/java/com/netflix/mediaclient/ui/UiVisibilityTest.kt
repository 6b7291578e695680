package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The SDK screens count while their view model lives; hiding waits 500 ms and only changes are sent. */
@RunWith(RobolectricTestRunner::class)
class UiVisibilityTest {
    /** The manager is one per process: screens other tests left open would still count. */
    @Before
    fun noScreenOpen() {
        for ((field, value) in listOf("activityCounter" to 0, "uiVisible" to false, "lastNotifiedVisible" to false)) {
            UiVisibilityManager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        }
    }

    private fun screen() = ViewModelStore().also { ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(VisibilityCounterViewModel::class.java) }

    @Test
    fun hidingWaitsForTheDebounceAndAScreenWithinItKeepsTheUiVisible() {
        val events = mutableListOf<Boolean>()
        val listener = object : UiVisibilityManager.UiVisibilityListener {
            override fun onNetflixUiVisibilityChange(visible: Boolean) {
                events += visible
            }
        }
        UiVisibilityManager.registerUiVisibilityChangeListener(listener)
        try {
            val first = screen()
            val second = screen()
            first.clear()
            second.clear()
            ShadowLooper.idleMainLooper(499, MILLISECONDS)
            assertEquals(listOf(true), events)

            // A screen opening within the wait (as on a hand-over between screens) keeps the UI visible.
            val third = screen()
            ShadowLooper.idleMainLooper(1000, MILLISECONDS)
            assertEquals(listOf(true), events)

            third.clear()
            ShadowLooper.idleMainLooper(500, MILLISECONDS)
            assertEquals(listOf(true, false), events)
        } finally {
            UiVisibilityManager.removeUiVisibilityChangeListener(listener)
        }
    }
}
