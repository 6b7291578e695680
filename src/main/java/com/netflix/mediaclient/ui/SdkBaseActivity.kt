/*
 * Registers a connectivity receiver in onCreate and unregisters it in onDestroy. Each broadcast
 * reschedules one shared runnable on the main handler. That runnable calls onNetworkChange only
 * when ParseError.values(this) returns false.
 */
package com.netflix.mediaclient.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.service.ParseError
import com.netflix.mediaclient.util.MainHandler

/**
 * Base activity that listens for connectivity changes and calls [onNetworkChange] after a short delay.
 */
abstract class SdkBaseActivity : NetflixActivity() {
    companion object {
        const val TAG = "SdkBaseActivity"
    }

    private val networkCheckRunnable = Runnable {
        if (!ParseError.values(this@SdkBaseActivity)) {
            onNetworkChange()
        }
    }

    open fun onNetworkChange() {
        // do nothing
    }

    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // only the last broadcast within the delay triggers a check
            MainHandler.handler.removeCallbacks(networkCheckRunnable)
            // Example: broadcasts at 0 ms and 600 ms leave a single check, which runs at 1600 ms.
            MainHandler.handler.postDelayed(networkCheckRunnable, 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned ViewModel is discarded; this call only creates or fetches the instance
        // scoped to this activity.
        ViewModelProvider(this).get(VisibilityCounterViewModel::class.java)

        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
    }
}
