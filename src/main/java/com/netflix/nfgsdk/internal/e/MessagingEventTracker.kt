/*
 * Turns messaging events into analytics events. Each event goes to the logger at once when the
 * platform reports ready; otherwise it is queued in a locked list. Each queued event registers a
 * platform callback whose success path drains the whole queue, so events queued before readiness
 * are logged in arrival order.
 */
package com.netflix.nfgsdk.internal.e

import com.netflix.android.api.msg.NetflixMessaging.MessagingEventType
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEvent
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.d.AuthFailureError

internal class MessagingEventTracker(private val netflixPlatform: NetflixPlatform) {
    private val pendingEvents = ArrayList<DiscreteEventTracked>()

    /**
     * The event time comes from server time, and the same parsed tracking info is attached to
     * every event type.
     */
    fun values(eventType: MessagingEventType, jsonData: String) {
        val timeStamp = com.netflix.mediaclient.util.ConnectivityUtils.getServerTime()
        val trackingInfo = com.netflix.nfgsdk.internal.e.MessageTrackingInfo(jsonData)
        val event: DiscreteEventTracked = when(eventType) {
            MessagingEventType.PushNotificationReceived -> PushNotificationReceived(0L, timeStamp, trackingInfo)
            MessagingEventType.PushNotificationPresented -> PushNotificationPresented(timeStamp, trackingInfo)
            MessagingEventType.PushNotificationAcknowledged -> PushNotificationAcknowledged(timeStamp, trackingInfo)
            MessagingEventType.PushNotificationDismissed -> PushNotificationDismissed(timeStamp, trackingInfo)
            // Ignored notifications are reported as dismissed events.
            MessagingEventType.PushNotificationIgnored -> PushNotificationDismissed(timeStamp, trackingInfo)
            MessagingEventType.LocalNotificationScheduled -> {
                // For scheduled local notifications, the duration and payload come from
                // AuthFailureError parsing the raw JSON.
                AuthFailureError(jsonData).run {
                    LocalNotificationScheduled(
                        duration,
                        payload,
                        timeStamp,
                        trackingInfo
                    )
                }
            }
        }
        if (netflixPlatform.AuthFailureError())
            Logger.logEvent(event)
        else {
            // Events are queued until the platform is ready
            synchronized(pendingEvents) {
                pendingEvents.add(event)
            }
            // The success callback drains the queue; the failure callback does nothing, so events
            // stay queued until some later success.
            netflixPlatform.JSONException(object: PlatformCallback {
                override fun AuthFailureError(userAgent: UserAgent) {
                    flush()
                }
                override fun JSONException(status: Status) {}
            })
            netflixPlatform.JSONException()
        }
    }

    /**
     * Copies and clears the queue under the lock, then logs outside it so that logging never holds
     * the lock; a flush that finds the queue already drained logs nothing.
     */
    private fun flush() {
        val flushEvents = ArrayList<DiscreteEvent>()
        synchronized(pendingEvents) {
            flushEvents.addAll(pendingEvents)
            pendingEvents.clear()
        }
        for (flushEvent in flushEvents)
            Logger.logEvent(flushEvent)
    }

}
