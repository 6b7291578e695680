/*
 * Builds one GraphQL users query from the given ids and runs it through the UserAgent in fetch.
 * The returned union entries are folded into a map from player id to a per-player status: users
 * become OK only when they have a full handle, not-found errors become NOT_FOUND and lookup errors
 * become UNAVAILABLE. Apollo exceptions become an error result that uses the first server error
 * when one exists.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.android.api.player.NetflixPlayerIdentity
import com.netflix.android.api.player.NetflixPlayerIdentity.PlayerIdentityResult
import com.netflix.android.api.player.PlayerIdentityStatus
import com.netflix.android.api.player.RequestStatus
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.data.NgpPublicUsersQuery
import com.netflix.nfgsdk.internal.graphql.data.a.NGPPublicUser
import com.netflix.nfgsdk.internal.graphql.data.a.NGPPublicUserLookupError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpPublicUserNotFoundErrorType
import com.netflix.nfgsdk.internal.playeridentity.PlayerIdentityImpl

/**
 * Queries the server for the identities of the given player ids and maps
 * the response to a result per player.
 */
class PlayerIdentityRequest(
  private val userAgent: UserAgent,
  ids: List<String>,
) {

  /**
   * Duplicate ids are removed first, so ["a","a","b"] sends two ids.
   */
  private val queryData: NgpPublicUsersQuery = NgpPublicUsersQuery(ids.distinct())
  suspend fun fetch(): NetflixPlayerIdentity.GetPlayerIdentitiesResult {
    // The query runs outside the try, so exceptions from this call are not caught here.
    val response = userAgent.values().query(queryData)
    val gqlResponse = try {
      // dataAssertNoErrors throws when the response has errors, which sends control to the catch
      // block. A null user list returns ERROR_UNKNOWN directly.
      val results =
        response.dataAssertNoErrors.ngpPublicUsers ?: return NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
          status = RequestStatus.ERROR_UNKNOWN; description = "Empty response from server"
        }
      val identitiesResult = mutableMapOf<String, PlayerIdentityResult>()
      results.forEach { nfObjValue ->
        val result = when(nfObjValue.__typename) {
          // Entry
          NGPPublicUser.type.name -> {
            val entry = nfObjValue.onNGPPublicUser!!
            val handle = entry.publicIdentity?.handle?.fullHandle
            // A user with no full handle is still listed, but as UNAVAILABLE and without an
            // identity.
            if(handle != null)
              entry.id  to PlayerIdentityResult().apply {
                this.playerIdentity = PlayerIdentityImpl(
                  ucid = entry.id ,
                  publicHandle = handle
                )
                status = PlayerIdentityStatus.OK
              }
            else entry.id  to PlayerIdentityResult().apply {
              status = PlayerIdentityStatus.UNAVAILABLE
            }
          }
          // Error
          NgpPublicUserNotFoundErrorType.type.name -> {
            val error = nfObjValue.onNGPPublicUserNotFoundError!!
            error.userId to PlayerIdentityResult().apply {
              status = PlayerIdentityStatus.NOT_FOUND
            }
          }
          // Unavailable
          NGPPublicUserLookupError.type.name -> {
            val unknown = nfObjValue.onNGPPublicUserLookupError!!
            unknown.userId to PlayerIdentityResult().apply {
              status = PlayerIdentityStatus.UNAVAILABLE
            }
          }
          // unknown types are skipped
          else -> null
        }
        // A later entry with the same id overwrites an earlier one.
        if(result != null) {
          identitiesResult[result.first] = result.second
        }
      }
      // Ids the server did not return have no entry in the map.
      NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
        status = RequestStatus.OK
        identities = identitiesResult
      }
    } catch (e: ApolloException) {
      // parse error from network response, exceeded input limit returns specific error entry
      var status = RequestStatus.ERROR_NETWORK
      var description = e.localizedMessage

      // Only the first error is inspected. A reason of INPUT_EXCEEDED_SIZE_LIMIT gives
      // ERROR_LIMIT_EXCEEDED and any other reason gives ERROR_NETWORK, and that error's message
      // replaces the exception text. With no errors, the exception message is kept.
      response.errors?.takeIf { it.isNotEmpty() }?.let {
        status = if(it[0].extensions?.get("reason") == "INPUT_EXCEEDED_SIZE_LIMIT") {
          RequestStatus.ERROR_LIMIT_EXCEEDED
        } else {
          RequestStatus.ERROR_NETWORK
        }
        description = it[0].message
      }

      NetflixPlayerIdentity.GetPlayerIdentitiesResult().apply {
        this.status = status
        this.description = description
      }
    }
    return gqlResponse
  }
}
