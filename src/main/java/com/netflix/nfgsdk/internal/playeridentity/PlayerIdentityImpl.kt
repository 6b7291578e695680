/*
 * Immutable PlayerIdentity holding a player id and an optional handle.
 */
package com.netflix.nfgsdk.internal.playeridentity

import com.netflix.android.api.player.PlayerIdentity

class PlayerIdentityImpl(
  private val ucid: String,
  private val publicHandle: String?
) : PlayerIdentity {
  override fun getPlayerId(): String = ucid

  override fun getHandle(): String? = publicHandle
}
