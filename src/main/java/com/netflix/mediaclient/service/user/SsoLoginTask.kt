/*
 * Runs SSO sign-in from a token kept in the shared store. The blob is read asynchronously; if it
 * holds a token, a ConsumeSsoTokenRequest is built and passed to values_3.JSONException. Its
 * NetworkError callback routes an account to BaseProfileTask.handleProfile. The Callback from
 * handleProfile logs SignInSucceeded or SignInFailed, sets the logged-in pref only on success, and
 * reports through ssoCallback. A token error or a missing token reports its status directly.
 */
package com.netflix.mediaclient.service.user

import android.os.Handler
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignInFailed
import com.netflix.cl.model.event.discrete.game.SignInSucceeded
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.e.VolleyErrors as NfLog
import com.netflix.mediaclient.service.configuration.SharedSsoTokenReader
import com.netflix.mediaclient.service.user.c.ConsumeSsoTokenRequest
import com.netflix.mediaclient.util.RenewUserAuthenticationData as logD
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

class SsoLoginTask(
    handler: Handler,
    logger: UserAgentImpl,
    mslAgent: com.netflix.mediaclient.service.msl.MslAgent,
    private val storeApi: NgpStoreApi
) : BaseProfileTask(handler, logger, mslAgent) {

    /**
     * Holds the callback from the latest requestSsoLogin call. The handlers read this field when
     * they fire, not the argument, so they report to whichever callback was set last.
     */
    internal lateinit var ssoCallback: SsoLoginCallback

    /**
     * Listener notified when the SSO based login finishes, successfully or not.
     */
    interface SsoLoginCallback {
        /**
         * Invoked when the SSO signIn is complete.
         * @param status status message for completion
         */
        fun onSsoLoginComplete(status: Status)
    }

    /**
     * Initiates SSO based login flow.
     * Reads the SSO token from the shared store and signs in with it.
     * @param callback callback that'll be invoked on completion of this task.
     */
    fun requestSsoLogin(callback: SsoLoginCallback) {
        // Assigned before the store read starts, because every handler below reads ssoCallback and
        // a lateinit read before assignment throws.
        ssoCallback = callback

        // Read the SSO blob from the shared store
        SharedSsoTokenReader.read(
            NoConnectionError,
            storeApi,
            object : SharedSsoTokenReader.Callback {
                // A missing blob or token skips the network entirely and completes with the
                // SIGNIN_NO_SSO_TOKEN status.
                override fun onRead(blob: NgpStoreApi.NgpSsoStoreBlob?) {
                    val token = blob?.ssoToken
                    if (null != token) {
                        // The request receives the token, JSONException.values_3 as its Context
                        // and the current app language. Its callback is where every network
                        // outcome of this flow lands.
                        val netflixRequest = ConsumeSsoTokenRequest(
                            token,
                            JSONException.values_3,
                            JSONException.getCurrentAppLanguage(),
                            object : ConsumeSsoTokenRequest.NetworkError {
                                // Receives the account that ConsumeSsoTokenRequest.valueOf built
                                // from a success payload; sign-in is not complete until
                                // handleProfile reports back.
                                override fun onTokenRead(request: com.netflix.nfgsdk.internal.graphql.data.d.Request) {
                                    NfLog.debug(
                                        TAG,
                                        "onSsoTokenReadFromSharedStorage got account data"
                                    )
                                    handleProfile(
                                        request,
                                        object : BaseProfileTask.Callback {
                                            override fun onSuccess() {
                                                NfLog.debug(
                                                    TAG,
                                                    "%s createSSOTokenLoginCallback:: sign in success! Start profile gate!",
                                                    NoConnectionError
                                                )
                                                Logger.logEvent(
                                                    SignInSucceeded(AuthType.sso)
                                                )
                                                // The logged-in flag is written before the listener
                                                // is told OK, so the listener already sees it set;
                                                // the failure path leaves the flag untouched.
                                                logD.putBoolean(
                                                    JSONException.values_3,
                                                    "nf_user_status_loggedin",
                                                    true
                                                )
                                                ssoCallback.onSsoLoginComplete(com.netflix.mediaclient.android.app.Statuses.OK)
                                            }

                                            override fun onFailure(status: Status) {
                                                NfLog.error(
                                                    TAG,
                                                    "%s createSSOTokenLoginCallback:: sign in failed. User will need to sign in manually!",
                                                    NoConnectionError
                                                )
                                                Logger.logEvent(
                                                    SignInFailed(AuthType.sso)
                                                )
                                                // The status from handleProfile is passed through
                                                // unchanged, not replaced with a generic failure.
                                                ssoCallback.onSsoLoginComplete(status)
                                            }

                                        }
                                    )
                                }

                                // Statuses arriving here were already logged as
                                // SignedInFailedWithErrors by ConsumeSsoTokenRequest.values, so a
                                // token error records that event and SignInFailed as well.
                                override fun onTokenError(status: Status) {
                                    NfLog.warn(
                                        TAG,
                                        "%s can not sign in using SSO token! %s",
                                        NoConnectionError,
                                        status
                                    )
                                    Logger.logEvent(SignInFailed(AuthType.sso))
                                    ssoCallback.onSsoLoginComplete(status)
                                    AuthFailureError_3.dump("onNgpSSOLoginFailed")
                                }
                            }
                        )

                        // The same "TEMP_PROFILE_ID" literal is written into activeProfile and
                        // paired with it in the object given to netflixRequest. All of this runs
                        // before the request is handed to values_3.JSONException.
                        JSONException.`Request$ResourceLocationType`().activeProfile.JSONException("TEMP_PROFILE_ID")
                        val profiles = JSONException.`Request$ResourceLocationType`().activeProfile
                        netflixRequest.JSONException(com.netflix.mediaclient.service.user.JSONException.NetworkError("TEMP_PROFILE_ID", null, profiles))
                        values_3.JSONException(netflixRequest)
                    } else {
                        // With no token, no request is built and the listener hears
                        // SIGNIN_NO_SSO_TOKEN at once.
                        ssoCallback.onSsoLoginComplete(com.netflix.mediaclient.android.app.Statuses.SIGNIN_NO_SSO_TOKEN)
                    }
                }
            }
        )
    }

    companion object {
        private const val TAG = "nf_userAgent_FlowNgpSso"
    }

}
