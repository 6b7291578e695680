package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModel

/**
 * Counts an SDK screen as shown for as long as it exists, across configuration changes, in
 * [UiVisibilityManager].
 */
class VisibilityCounterViewModel : ViewModel() {
    init {
        UiVisibilityManager.incrementActivityCounter()
    }

    override fun onCleared() {
        UiVisibilityManager.decrementActivityCounter()
    }
}
