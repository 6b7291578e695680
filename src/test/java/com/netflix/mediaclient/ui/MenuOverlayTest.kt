/*
 * Checks where SdkUiImpl places the floating menu window and when it shows one, by reading the
 * layout params of panel windows added to the activity's window manager. A dynamic proxy supplies
 * a UserAgent that answers only isUserLoggedIn. The UI object is built on a GameAppContext
 * allocated without running its constructor. Tests idle the main looper after a signed-in
 * createMenuView before expecting a window, while removal for a signed-out user is checked without
 * idling.
 */
package com.netflix.mediaclient.ui

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.impl.SdkUiImpl
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.GameAppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.lang.reflect.Proxy

/** The menu overlay sits where the game asks, once, and only for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MenuOverlayTest {
    /**
     * Any other method gets null from the proxy; a caller of a method with a primitive return type
     * would fail on that null.
     */
    private fun userAgent(signedIn: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
        when (method.name) {
            "isUserLoggedIn" -> signedIn
            else -> null
        }
    } as UserAgent

    // GameAppContext's constructor stops at the hidden id-source lookup; the overlay never reads it, so one is
    // allocated without running the constructor.
    private fun sdkUi(): SdkUiImpl {
        // Unsafe is reached by reflection through its theUnsafe field; allocateInstance leaves
        // every field of the context at its default.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        return SdkUiImpl(unsafe.allocateInstance(GameAppContext::class.java) as GameAppContext)
    }

    /** Gravity, x and y of each window the activity shows over its own. */
    private fun overlays(activity: Activity) = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
        .map { it.layoutParams as WindowManager.LayoutParams }
        .filter { it.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL }
        .map { Triple(it.gravity, it.x, it.y) }

    @Test
    fun theLocationPicksTheCornerAndASecondShowAddsNothing() {
        val margin = Robolectric.buildActivity(Activity::class.java).get().resources.getDimensionPixelSize(R.dimen.menu_margin)
        // Location codes map to placements, for example 9 to top-right at (margin, margin); only
        // code 5, vertically centred on the right, has y 0.
        val expected = mapOf(
            1 to Triple(Gravity.TOP or Gravity.LEFT, margin, margin),
            3 to Triple(Gravity.BOTTOM or Gravity.LEFT, margin, margin),
            5 to Triple(Gravity.CENTER_VERTICAL or Gravity.RIGHT, margin, 0),
            9 to Triple(Gravity.TOP or Gravity.RIGHT, margin, margin),
        )
        for ((location, placement) in expected) {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val ui = sdkUi()
            ui.createMenuView(userAgent(true), activity, location)
            // A second call, with a different location 4, must add no window and move nothing, so
            // the list still holds only the first placement.
            ui.createMenuView(userAgent(true), activity, 4)
            ShadowLooper.idleMainLooper()
            assertEquals("location $location", listOf(placement), overlays(activity))
            ui.hideNetflixMenu()
        }
    }

    @Test
    fun aSignedOutUserGetsNoOverlayAndLosesTheOneShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ui = sdkUi()
        // Signed out, no window is added even before any idle.
        ui.createMenuView(userAgent(false), activity, 2)
        assertEquals(0, overlays(activity).size)
        ui.createMenuView(userAgent(true), activity, 2)
        ShadowLooper.idleMainLooper()
        assertEquals(1, overlays(activity).size)
        // A signed-out call removes the window that is already shown, with no idle needed.
        ui.createMenuView(userAgent(false), activity, 2)
        assertEquals(0, overlays(activity).size)
    }
}
