/*
 * Sends a profile-switch GraphQL mutation built from a profile id and an optional PIN, parses the
 * reply with Apollo, and reports to ProfileSwitchCallback either an OK status with profile details
 * or a failure status. Raw response text goes through JSONException into Data; valueOf then passes
 * that Data to handleResponse. Failures go through values, which logs an ErrorOccurred event
 * before calling the callback. All instances share the companion's tagCounter and tagSlot, which
 * most methods update and whose parity decides whether a null dereference throws. The nested
 * ResourceLocationType is a separate request that renews an SSO token with a hand-built query and
 * its own callback.
 */
package com.netflix.mediaclient.service.user.c

import android.media.AudioTrack
import android.text.AndroidCharacter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.jsonReader
import com.apollographql.apollo3.api.parseJsonResponse
import com.e.d.logV
import com.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.SignedInFailedWithErrors
import com.netflix.cl.model.game.AuthType
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msl.d.NoConnectionError
import com.netflix.mediaclient.service.webclient.model.leafs.game.RenewSSOTokenResponse
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchSuccessType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason
import kotlin.jvm.internal.Intrinsics
import okio.Buffer
import com.netflix.mediaclient.service.msl.d.NetworkError as JSONObjectRequest
import com.netflix.nfgsdk.internal.graphql.data.NgpProfileSwitchMutation as ProfileDataQuery

class ProfileSwitchRequest(
  profileId: String,
  pinCode: String?,
  private val responseCallback: ProfileSwitchCallback
) : JSONObjectRequest<Any?>() {
  /**
   * These fields are static, so every instance reads and writes the same counters. Only decode
   * runs under a lock.
   */
  companion object {
    // The counters and null traps below are kept for identical behaviour.
    private var cipherSeed: Long = 0
    private var cipherKey: Char = '\u0000'
    private var tagCounter = 1
    private var cipherIndex = 0
    private var tagSlot = 0

    /**
     * Runs once when the class loads. With tagCounter at 1, the counter is 10, so tagSlot becomes
     * 10, and the even value skips the null dereference.
     */
    init {
      removeContext()
      val counter = tagCounter + 9
      tagSlot = counter % 128
      if (counter % 2 != 0) {
        val i: Array<Any?>? = null
        i!!.size
      }
    }

    private fun removeContext() {
      cipherIndex = 0
      cipherKey = '\u826b'
      cipherSeed = 0L
    }

    /**
     * keyText and seedText must each hold at least four characters, because indexes 0 to 3 of both
     * are read. The shared logV fields serve as loop index and scratch value, which is why the
     * loop holds the lock on logV.valueOf.
     */
    private fun decode(keyOffset: Int, seedText: String, keyChar: Char, cipherText: String, keyText: String): String {
      val keyChars = keyText.toCharArray()
      val cipherChars = cipherText.toCharArray()
      val seedChars = seedText.toCharArray()
      synchronized(logV.valueOf) {
        val key = keyChars.clone()
        val seed = seedChars.clone()
        key[0] = (keyChar.code xor key[0].code).toChar()
        seed[2] = (seed[2].code + keyOffset).toChar()
        val length = cipherChars.size
        val chArr = CharArray(length)
        logV.NetworkError = 0
        while (logV.NetworkError < length) {
          val next = (logV.NetworkError + 2) % 4
          val target = (logV.NetworkError + 3) % 4
          // Each step multiplies a key char by 32718 and adds a seed char. The remainder mod 65535
          // becomes the new key char, and the quotient is stored in seed[target] for later steps.
          // For example, key 1 and seed 2 give 32720, which leaves remainder 32720 and quotient 0.
          logV.JSONException = ((key[logV.NetworkError % 4].code * 32718 + seed[next].code) % 65535).toChar()
          seed[target] = ((key[target].code * 32718 + seed[next].code) / 65535).toChar()
          key[target] = logV.JSONException
          val index = logV.NetworkError
          val cipherChar = cipherChars[logV.NetworkError]
          // The output char XORs the updated key char with the cipher char and the three companion
          // cipher fields. After removeContext, cipherSeed and cipherIndex are 0.
          chArr[index] = (key[target].code.toLong() xor cipherChar.code.toLong() xor cipherSeed xor
              cipherIndex.toLong() xor cipherKey.code.toLong()).toInt().toChar()
          logV.NetworkError++
        }
        return String(chArr)
      }
    }
  }

  /**
   * Parsing happens before the counter checks, so a parse failure throws VolleyError first. For
   * example, with tagSlot 10, tagCounter becomes 87 and then 127, which is odd, so the value is
   * returned.
   */
  override fun JSONException(s: String): Any? {
    val first = tagSlot + 77
    tagCounter = first % 128
    val parseResponse = parseResponse(s)
    val second = tagSlot + 117
    tagCounter = second % 128
    if (second % 2 == 0) {
      val i: Array<Any?>? = null
      i!!.size
    }
    return parseResponse
  }

  /**
   * handleResponse runs before the parity checks, so the callback has already fired when a later
   * null dereference throws.
   */
  override fun valueOf(o: Any?) {
    val first = tagSlot + 13
    tagCounter = first % 128
    val evenCount = first % 2 == 0
    handleResponse(o as ProfileDataQuery.Data?)
    if (evenCount) {
      val i: Array<Any?>? = null
      i!!.size
    }
    val second = tagCounter + 49
    tagSlot = second % 128
    if (second % 2 == 0) {
      return
    }
    val request: ProfileSwitchRequest? = null
    request!!.hashCode()
  }

  override fun send(): String {
    val first = tagSlot + 67
    tagCounter = first % 128
    val second = tagSlot + 35
    tagCounter = second % 128
    if (second % 2 == 0) {
      val i: Array<Any?>? = null
      i!!.size
    }
    return "FetchProfileDataMSLRequest"
  }

  /**
   * The endpoint is returned only when the first sum is even and the second is odd. Otherwise
   * ArithmeticException is thrown. For example, with tagCounter 127, tagSlot becomes 16, which is
   * even, and the second sum is 53, which is odd, so PROFILE_SWITCH is returned.
   */
  override fun ServerError(): Any {
    val first = tagCounter + 17
    tagSlot = first % 128
    val requestType = com.netflix.mediaclient.net.Endpoint.PROFILE_SWITCH
    if (first % 2 != 0) {
      throw ArithmeticException("/ by zero")
    }
    val second = tagSlot + 37
    tagCounter = second % 128
    if (second % 2 == 0) {
      throw ArithmeticException("/ by zero")
    }
    return requestType
  }

  /**
   * The body is the Apollo-serialized operation read back as UTF-8 text, with collapseSpaces
   * applied.
   */
  override fun reinitForVppa(): String {
    val buffer = Buffer()
    operation.composeJsonRequest(BufferedSinkJsonWriter(buffer), CustomScalarAdapters.Empty)
    val body = NoConnectionError.collapseSpaces(buffer.readUtf8())
    val counter = tagSlot + 35
    tagCounter = counter % 128
    if (counter % 2 == 0) {
      val i: Array<Any?>? = null
      i!!.size
    }
    return body
  }

  override fun ExtLogger(): String {
    TODO("Not yet implemented")
  }

  override fun init(): Boolean {
    val first = tagCounter + 23
    tagSlot = first % 128
    val second = tagCounter + 93
    tagSlot = second % 128
    return true
  }

  /**
   * A request-level failure is logged with ErrorType.profile. The callback then gets the status
   * and a null ProfileInfo.
   */
  override fun values(statusCode: Status) {
    Logger.logEvent(
      ErrorOccurred(
        ErrorType.profile,
        com.netflix.cl.model.game.Error(
          statusCode.statusCode.name,
          statusCode.statusCode.valueOf().toString(),
          null,
          null
        )
      )
    )
    responseCallback.onProfileSwitchRequestDone(statusCode, null)
    val counter = tagCounter + 81
    tagSlot = counter % 128
    if (counter % 2 == 0) {
      return
    }
    val request: ProfileSwitchRequest? = null
    request!!.hashCode()
  }

  /**
   * A null PIN is sent as an empty string, because the operation takes a non-null value.
   */
  private val operation = ProfileDataQuery(profileId, pinCode ?: "")

  /**
   * A null data field throws VolleyError inside the try. The catch wraps it again, so that inner
   * VolleyError becomes the cause of the one the caller sees.
   */
  private fun parseResponse(response: String): ProfileDataQuery.Data {
    val data = try {
      val reader = Buffer().writeUtf8(response).jsonReader()
      val apolloResponse = operation.parseJsonResponse(reader, CustomScalarAdapters.Empty)
      if (apolloResponse.data == null) {
        throw VolleyError("Empty response")
      }
      apolloResponse.data!!
    } catch (e: Throwable) {
      throw VolleyError(e)
    }
    val counter = tagCounter + 47
    tagSlot = counter % 128
    if (counter % 2 != 0) {
      val i: Array<Any?>? = null
      i!!.size
    }
    return data
  }

  private fun handleResponse(data: ProfileDataQuery.Data?) {
    val keyOffset = 48 - AndroidCharacter.getMirror('0').code
    val minVolume = AudioTrack.getMinVolume()
    // The parameter name for the null check is decoded at runtime.
    Intrinsics.checkNotNullParameter(
      data,
      decode(keyOffset, "", ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 9774).toChar(), "", "").intern()
    )
    // The result is routed on its typename. Success with a payload reports OK plus ProfileInfo.
    // Failure with a payload maps the reason through ServerError.valueOf and reports it via
    // values. Any other typename, null included, maps UNKNOWN__. A matching typename with a null
    // payload returns without any callback.
    val profileSwitchResult = data!!.ngpProfileSwitch
    val typeName = profileSwitchResult?.__typename
    if (typeName == NgpProfileSwitchSuccessType.type.name) {
      val success = data.ngpProfileSwitch!!.onNGPProfileSwitchSuccess ?: return
      // ucid is null when the success payload has no authenticated user.
      responseCallback.onProfileSwitchRequestDone(
        com.netflix.mediaclient.android.app.Statuses.OK as Status,
        ProfileInfo(
          gamerProfileId = success.ngpProfile.id,
          loggingId = success.ngpProfile.loggingId,
          accessToken = success.accessToken.token,
          ucid = success.ngpAuthenticatedUser?.id
        )
      )
      return
    }
    if (typeName == NgpProfileSwitchFailureType.type.name) {
      val error = data.ngpProfileSwitch!!.onNGPProfileSwitchFailure ?: return
      error.reason
      NgpProfileSwitchFailureType.type.name
      // Going through values means the failure is logged before the callback receives it.
      values(ServerError.valueOf(error.reason, error.localizedString) as Status)
      return
    }
    data.ngpProfileSwitch?.__typename
    values(ServerError.valueOf(NgpProfileSwitchFailureReason.UNKNOWN__, null) as Status)
  }

  fun interface ProfileSwitchCallback {
    fun onProfileSwitchRequestDone(status: Status, profileInfo: ProfileInfo?)
  }

  /**
   * Equality and the hash cover all four fields. ucid is nullable, so it hashes to 0 when absent.
   */
  class ProfileInfo(
    val gamerProfileId: String,
    val loggingId: String,
    val accessToken: String,
    val ucid: String?
  ) {
    override fun toString(): String {
      return "ProfileInfo {" +
          "gamerProfileId=" + gamerProfileId +
          ", loggingId=" + loggingId +
          ", accessToken=" + accessToken +
          ", ucid:" + ucid +
          "}"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ProfileInfo) return false
      if (gamerProfileId != other.gamerProfileId) return false
      if (loggingId != other.loggingId) return false
      if (accessToken != other.accessToken) return false
      if (ucid != other.ucid) return false
      return true
    }

    /**
     * This is the usual 31-multiplier fold, so two instances that are equal under equals produce
     * the same hash.
     */
    override fun hashCode(): Int {
      var result = gamerProfileId.hashCode()
      result = 31 * result + loggingId.hashCode()
      result = 31 * result + accessToken.hashCode()
      result = 31 * result + (ucid?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Renews an SSO token through a string GraphQL mutation rather than an Apollo operation, and
   * reports the new token or a failure status to ResponseCallback.
   */
  class ResourceLocationType(ssoToken: String, private val responseCallback: ResponseCallback) : JSONObjectRequest<Any?>() {

    override fun JSONException(s: String?): Any? {
      return parseResponse(s)
    }

    /**
     * A returned token takes precedence. Otherwise a server reason is mapped through
     * ServerError.values. A null response, or one with neither token nor reason, falls back to
     * RENEW_SSO_TOKEN_FAILURE.
     */
    override fun valueOf(o: Any?) {
      val response = o as RenewSSOTokenResponse?
      val ssoToken = response?.NetworkError?.data?.renewSSOToken?.ssoToken
      if (ssoToken != null) {
        "SSO token renewed $ssoToken"
        responseCallback.onSuccess(ssoToken)
        return
      }
      val reason = response?.NetworkError?.data?.renewSSOToken?.reason
      if (reason != null) {
        val status = ServerError.values(reason)
        "Failure stats=$status"
        responseCallback.onFailure(status as Status)
        return
      }
      responseCallback.onFailure(com.netflix.mediaclient.android.app.Statuses.RENEW_SSO_TOKEN_FAILURE as Status)
    }

    private val operation: String

    init {
      // Quotes and backslashes are escaped so the token stays inside the GraphQL string literal.
      val escapedToken = ssoToken.replace("\\", "\\\\").replace("\"", "\\\"")
      // The escaped token is spliced into the mutation text, which is then passed through
      // collapseSpaces and stored once for ExtLogger.
      val query = "\nmutation RenewSSOToken {\n  renewSSOToken(ssoToken: \"" + escapedToken +
          "\") {\n    ...on SSOTokenRenewed{\n      ssoToken\n    }\n    ...on SSOTokenNotRenewed {\n      reason\n    }\n  }\n}\n"
      operation = NoConnectionError.collapseSpaces(query)
    }

    override fun ExtLogger(): String {
      return operation
    }

    /**
     * A null result from here reaches valueOf, which then reports RENEW_SSO_TOKEN_FAILURE.
     */
    private fun parseResponse(response: String?): RenewSSOTokenResponse? {
      var result: RenewSSOTokenResponse? = null
      try {
        result = RenewSSOTokenResponse(response)
      } catch (e: Throwable) {
        // An unparseable response is reported as null.
      }
      return result
    }

    /**
     * A null status is replaced by RENEW_SSO_TOKEN_FAILURE. The failure is logged as an sso
     * sign-in failure before onFailure runs.
     */
    override fun values(status: Status?) {
      val failure = status ?: (com.netflix.mediaclient.android.app.Statuses.RENEW_SSO_TOKEN_FAILURE as Status)
      Logger.logEvent(
        SignedInFailedWithErrors(
          com.netflix.cl.model.game.Error(
            failure.statusCode.name,
            failure.statusCode.valueOf().toString(),
            null,
            null
          ),
          AuthType.sso
        )
      )
      responseCallback.onFailure(failure)
    }

    override fun send(): String {
      return "RenewSSOTokenRequest"
    }

    interface ResponseCallback {
      fun onFailure(status: Status)
      fun onSuccess(ssoToken: String)
    }
  }
}
