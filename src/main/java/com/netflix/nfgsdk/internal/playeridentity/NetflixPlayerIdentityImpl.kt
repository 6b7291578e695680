/*
 * Implements the player-identity API on top of a UserAgent that arrives asynchronously through a
 * PlatformCallback registered at construction. getCurrentPlayer reads the current profile
 * synchronously. getPlayerIdentities runs a PlayerIdentityRequest on the IO dispatcher. Its
 * result, or an error result, reaches the caller's callback on the main thread through
 * notifyCallback. Neither method yields data until the callback has stored the UserAgent.
 */
package com.netflix.nfgsdk.internal.playeridentity

import android.util.Log
import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.NetflixPlayerIdentity.GetPlayerIdentitiesResult
import com.netflix.android.api.player.PlayerIdentity
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.PlatformCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.ParseError
import com.netflix.nfgsdk.internal.playeridentity.network.PlayerIdentityRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NetflixPlayerIdentityImpl(sdk: ParseError) : NetflixPlayerIdentity {
  /**
   * Set only by the init callback. If initialization fails it stays null, so getCurrentPlayer
   * returns null and getPlayerIdentities reports ERROR_PLATFORM_NOT_INITIALIZED.
   */
  private var userAgent: UserAgent? = null

  init {
    sdk.AuthFailureError().JSONException(object : PlatformCallback {
      override fun AuthFailureError(userAgent: UserAgent?) {
        this@NetflixPlayerIdentityImpl.userAgent = userAgent
      }

      override fun JSONException(status: Status?) {
        Log.e(
          "nf_NetflixPlayerIdentityImpl",
          "onInitializationFailed ${status}"
        )
      }
    })
  }

  override fun getCurrentPlayer(): PlayerIdentity? {
    // null until initialized or while there is no current profile
    val currentProfile = userAgent?.currentProfile ?: return null
    // A profile without a ucid gets the literal text "null" as its player id, not a null value.
    return PlayerIdentityImpl(
      ucid = currentProfile.ucid ?: "null",
      publicHandle =  currentProfile.fullHandle
    )
  }

  override fun getPlayerIdentities(
    playerIds: MutableList<String>,
    callback: NetflixPlayerIdentity.GetPlayerIdentitiesCallback,
  ) {
    // ensure sdk is fully initialized
    if(userAgent == null) {
      notifyCallback(callback, buildResult(RequestStatus.ERROR_PLATFORM_NOT_INITIALIZED, null))
      return
    }
    // The non-null assertion depends on the check above, and the request receives the UserAgent
    // held at this moment.
    val request = PlayerIdentityRequest(userAgent = userAgent!!, ids = playerIds)
    // Exceptions that fetch throws, of any type, reach this handler, which turns them into an
    // ERROR_UNKNOWN result so that the callback still fires.
    CoroutineScope(Dispatchers.IO).launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
      CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(
          "nf_NetflixPlayerIdentityImpl",
          "Failed ${exception.localizedMessage}"
        )
        notifyCallback(callback, buildResult(RequestStatus.ERROR_UNKNOWN, exception.localizedMessage))
      }
    }) {
      val result = request.fetch()
      notifyCallback(callback, result)
    }
  }

  private fun notifyCallback(
    nflxCallback: NetflixPlayerIdentity.GetPlayerIdentitiesCallback,
    result: GetPlayerIdentitiesResult
  ) {
    // A new main-thread coroutine is started for each call, so the callback runs on the main
    // thread whichever thread produced the result.
    MainScope().launch {
      nflxCallback.onGetPlayerIdentities(result)
    }
  }

  private fun buildResult(
    status: RequestStatus,
    description: String?
  ): GetPlayerIdentitiesResult {
    val result = GetPlayerIdentitiesResult()
    result.status = status
    result.description = description
    return result
  }
}
