package com.netflix.mediaclient.ui.api

import android.app.Activity
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * What the SDK's services ask of its screens: the sign-in and profile screens, the blocking error
 * screen and the menu overlay over the game.
 */
interface SdkUiApi {
    fun showLoginPasswordUi()

    fun showProfileGate(reason: ProfileGateReason)

    fun launchErrorActivityForStatus(status: Status)

    fun onSdkInitFailed(status: Status)

    fun onGameLimitExceeded(limitError: Status)

    fun onOfflineTokenExpired(status: Status)

    fun onNpgCheckAccessUnknownAction(status: Status)

    fun onAppUpdateRequired()

    /** Shows the menu overlay on [activity] at corner [location] while [userAgent] is signed in. */
    fun createMenuView(userAgent: UserAgent?, activity: Activity, location: Int)

    fun hideNetflixMenu()
}
