/*
 * Counts activities and tells listeners when the UI turns visible or hidden. A count going from 0
 * to 1 marks it visible at once. Reaching 0 schedules a 500 ms check that marks it hidden only if
 * the count is still 0. Listeners hear only real changes.
 */
package com.netflix.mediaclient.ui

import android.os.Handler
import android.os.Looper

object UiVisibilityManager {
    interface UiVisibilityListener {
        fun onNetflixUiVisibilityChange(visible: Boolean)
    }

    private val listeners = mutableSetOf<UiVisibilityListener>()

    // Private state
    private var activityCounter = 0

    private var uiVisible = false

    private var lastNotifiedVisible = false

    fun registerUiVisibilityChangeListener(listener: UiVisibilityListener) {
        listeners.add(listener)
    }

    fun removeUiVisibilityChangeListener(listener: UiVisibilityListener) {
        listeners.remove(listener)
    }

    fun incrementActivityCounter() {
        // Checked before the increment, so only the step from 0 to 1 notifies.
        if (activityCounter == 0) {
            uiVisible = true
            notifyUiVisibility()
        }
        activityCounter++
        "Set activityCounter $activityCounter"
    }

    fun decrementActivityCounter() {
        activityCounter--
        "Set activityCounter $activityCounter"
        if (activityCounter == 0) {
            // check again after a short delay before marking the ui hidden
            Handler(Looper.getMainLooper()).postDelayed({
                setUiHiddenIfIdle()
            },500)
        }
    }

    private fun setUiHiddenIfIdle() {
        if (activityCounter == 0) {
            uiVisible = false
            notifyUiVisibility()
        }
    }

    private fun notifyUiVisibility() {
        val uiVisible = this.uiVisible
        if (lastNotifiedVisible != uiVisible) {
            "notifyUiVisibility: notifyUiVisible $uiVisible"
            lastNotifiedVisible = uiVisible
            listeners.forEach { it.onNetflixUiVisibilityChange(uiVisible) }
        }
    }
}
