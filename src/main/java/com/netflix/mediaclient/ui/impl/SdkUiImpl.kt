/*
 * Routes SDK events to full-screen activities and keeps at most one menu overlay on the game's
 * activity. Error callbacks all funnel into launchErrorActivityForStatus, while the profile gate
 * and login screens are started directly; all of these start from the application context.
 * createMenuView and hideNetflixMenu share the popupWindow field, so hideNetflixMenu must run
 * before a new overlay can be created.
 */
package com.netflix.mediaclient.ui.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.api.SdkUiApi
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.game.GamesMenuView
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.GameAppContext

/**
 * Shows the SDK's default game activities and the Netflix menu overlay.
 */
internal class SdkUiImpl(val gameAppContext: GameAppContext) : SdkUiApi {
    /**
     * Shared by all instances, so the animate-once rule holds across the whole process rather than
     * per overlay; reset() re-enables the animation for the next expansion.
     */
    companion object {
        var shouldAnimateWelcomeText = true

        fun reset() {
            shouldAnimateWelcomeText = true
        }
    }

    /**
     * Non-null exactly while an overlay is shown; createMenuView uses it to avoid adding a second
     * popup.
     */
    private var popupWindow: PopupWindow? = null

    override fun onGameLimitExceeded(limitError: Status) {
        launchErrorActivityForStatus(limitError)
    }

    override fun onOfflineTokenExpired(status: Status) {
        launchErrorActivityForStatus(status)
    }

    override fun showProfileGate(reason: ProfileGateReason) {
        ProfilesGateActivity.startProfilesGatesActivity(gameAppContext.NetworkError(), reason)
    }

    override fun showLoginPasswordUi() {
        SdkAuthActivity.startSdkAuthActivity(gameAppContext.NetworkError())
    }

    override fun onSdkInitFailed(status: Status) {
        "onSdkInitFailed $status"
        launchErrorActivityForStatus(status)
    }

    override fun onNpgCheckAccessUnknownAction(status: Status) {
        "onNpgCheckAccessUnknownAction $status"
        launchErrorActivityForStatus(status)
    }

    override fun onAppUpdateRequired() {
        launchErrorActivityForStatus(Statuses.NGP_ACCESS_APP_UPDATE_REQUIRED)
    }

    /**
     * The error screen receives only the numeric status code, the show-message flag and the
     * display text, not the Status object itself.
     */
    override fun launchErrorActivityForStatus(status: Status) {
        val params = Bundle()
        params.putInt("status_code_int_value", status.statusCode.value)
        params.putBoolean("status_code_should_show_message", status.isTemporary)
        params.putString("status_code_should_display_message", status.message)
        SdkErrorActivity.startSdkErrorActivity(gameAppContext.NetworkError(), params)
    }

    override fun createMenuView(userAgent: UserAgent?, activity: Activity, location: Int) {
        // A null agent counts as logged out, so the overlay is removed instead of shown.
        if (userAgent?.isUserLoggedIn == true) {
            "popupWindow $popupWindow"
            // While a popup exists, repeated calls do nothing even if location or userAgent
            // changed; hide it first to move it.
            if (popupWindow == null) {
                val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
                val menuView = GamesMenuView(activity)
                menuView.userAgent = userAgent
                val xOffset = activity.resources.getDimensionPixelSize(R.dimen.menu_margin)
                var yOffset = activity.resources.getDimensionPixelSize(R.dimen.menu_margin)
                // Codes 1 to 4 pick a corner, 5 centres it vertically on the right with no
                // vertical margin, and anything else falls back to top-right; for example,
                // location 3 places it bottom-left, menu_margin pixels in from both edges.
                val overlayGravity = when (location) {
                    3 -> Gravity.BOTTOM or Gravity.LEFT
                    4 -> Gravity.BOTTOM or Gravity.RIGHT
                    1 -> Gravity.TOP or Gravity.LEFT
                    2 -> Gravity.TOP or Gravity.RIGHT
                    5 -> {
                        yOffset = 0
                        Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    }
                    else -> Gravity.TOP or Gravity.RIGHT
                }
                try {
                    popupWindow = PopupWindow(
                        menuView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        false
                    )
                    popupWindow?.showAtLocation(rootView, overlayGravity, xOffset, yOffset)
                    menuView.setOnClickListener { openMenu(it) }
                    // Posting defers expansion until the view has been attached and laid out
                    // inside the popup.
                    menuView.post { expandMenu(menuView) }
                } catch (e: Exception) {
                    // The field is cleared before dismissing and the exception is rethrown, so a
                    // failed show leaves no popup reference blocking the next call.
                    val window = popupWindow
                    popupWindow = null
                    window?.dismiss()
                    throw e
                }
            }
        } else {
            hideNetflixMenu()
        }
    }

    override fun hideNetflixMenu() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun expandMenu(menuView: GamesMenuView) {
        menuView.expand(shouldAnimateWelcomeText)
        // Cleared after the first expansion, so later overlays expand without the welcome
        // animation until reset() runs.
        shouldAnimateWelcomeText = false
    }

    private fun openMenu(it: View) {
        it.context.startActivity(Intent(it.context, MenuActivity::class.java))
    }
}
