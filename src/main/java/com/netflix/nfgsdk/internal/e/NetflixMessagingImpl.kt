/*
 * Implements the game-facing messaging interface. Push tokens are stored locally and, once the
 * platform is ready and a user is logged in, registered or revoked with the service depending on
 * whether the app may post notifications. A token arriving before readiness is parked in
 * pendingToken and retried by a platform callback that re-enters onPushToken. Messaging events are
 * passed straight to MessagingEventTracker, and deep links are ignored.
 */
package com.netflix.nfgsdk.internal.e

import androidx.core.app.NotificationManagerCompat
import com.netflix.android.api.msg.NetflixMessaging
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.msg.RegisterPushTokenRequest
import com.netflix.mediaclient.service.msg.RevokePushTokenRequest
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.RenewUserAuthenticationData as logD
import com.netflix.nfgsdk.internal.ParseError

internal class NetflixMessagingImpl(
    private val netflixSdk: ParseError
) : NetflixMessaging {
    private val logTag = "nf_push"
    private val netflixPlatform = netflixSdk.AuthFailureError()
    private val gameAppContext = netflixSdk.valueOf()
    private val context = gameAppContext.NetworkError()
    private val eventTracker = MessagingEventTracker(netflixPlatform)
    /**
     * Holds only the most recent token received before readiness; a newer early token overwrites
     * it.
     */
    private var pendingToken: String? = null

    // Registers a token that arrived before the platform was ready
    private val pendingTokenRegistrar = object: PlatformCallback {
        // On success the parked token is passed back through onPushToken and then cleared, so the
        // same callback firing again sends nothing.
        override fun AuthFailureError(userAgent: UserAgent) {
            com.netflix.mediaclient.e.VolleyErrors.info(logTag, "onInitialized")
            pendingToken?.run {
                com.netflix.mediaclient.e.VolleyErrors.info(logTag, "onInitialized registering pendingToken")
                onPushToken(this)
                pendingToken = null
            }
        }
        override fun JSONException(status: Status) {}
    }

    override fun onDeeplinkReceived(deepLinkURL: String, processedByGame: Boolean) {
    }

    override fun onPushToken(pushDeviceToken: String) {
        "onPushToken pushDeviceToken = $pushDeviceToken"
        // The token is saved under nf_push_token before any readiness or login check, so it is
        // kept even when nothing is sent.
        logD.putString(context, "nf_push_token", pushDeviceToken)
        if (netflixPlatform.AuthFailureError()) {
            netflixPlatform.valueOf().NetworkError(UserAgent::class.java)?.run {
                // Nothing is sent for logged-out users or when the UserAgent or MslAgent lookup
                // returns null, and the token is not parked for later in those cases.
                if (isUserLoggedIn) {
                    netflixPlatform.valueOf().NetworkError(com.netflix.mediaclient.service.msl.MslAgent::class.java)?.run {
                        val compat = NotificationManagerCompat.from(context)
                        val notificationsEnabled = compat?.areNotificationsEnabled()
                        "notificationsEnabled=$notificationsEnabled"
                        // A null result counts as disabled, so the token is revoked rather than
                        // registered when the notification setting can't be read.
                        if (notificationsEnabled == true) {
                            // Both request callbacks only log the outcome; a failed registration
                            // or revocation is not retried.
                            JSONException(
                                RegisterPushTokenRequest(
                                    pushDeviceToken,
                                    context,
                                    object: RegisterPushTokenRequest.ResponseCallback{
                                        override fun onError(res: Status) {
                                            com.netflix.mediaclient.e.VolleyErrors.info(logTag, "onRegisterPushDeviceTokenFailure %s", res)
                                        }
                                        override fun onSuccess() {
                                            com.netflix.mediaclient.e.VolleyErrors.info(logTag, "onRegisterPushDeviceTokenSuccessful")
                                        }
                                    }
                                )
                            )
                        } else {
                            JSONException(
                                RevokePushTokenRequest(
                                    pushDeviceToken,
                                    context,
                                    object: RevokePushTokenRequest.ResponseCallback{
                                        override fun onError(res: Status) {
                                            com.netflix.mediaclient.e.VolleyErrors.info(logTag, "onRevokePushConsentFailure %s", res)
                                        }
                                        override fun onSuccess() {
                                            com.netflix.mediaclient.e.VolleyErrors.info(logTag, "onRevokePushConsentSuccessful")
                                        }
                                    }
                                )
                            )
                        }
                    }
                }
            }
        } else {
            "registerPushDeviceToken creating pendingToken = $pushDeviceToken"
            // Each early token registers the callback again.
            pendingToken = pushDeviceToken
            netflixPlatform.JSONException(pendingTokenRegistrar)
        }
    }

    /**
     * Delegates straight to the tracker, which logs or queues depending on platform readiness.
     */
    override fun onMessagingEvent(eventType: NetflixMessaging.MessagingEventType, jsonData: String) {
        eventTracker.values(eventType, jsonData)
    }
}
