/*
 * Serializes an AcquisitionRecaptchaResult input as a JSON object, writing only the fields whose
 * Optional is Present, and rejects any attempt to read one. toJson hands the value to
 * writeRecaptchaResult, which writes the token, error and durationMs fields in that order. The key
 * for the error field comes from decode at write time, not from a literal. decode rebuilds that
 * key from the companion's key table and keeps its working values in static fields of
 * NoConnectionError, so it runs under a lock on a shared object. The companion's init fills the
 * key table before the single INSTANCE is created.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.b

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.e.d.NoConnectionError
import com.netflix.nfgsdk.internal.graphql.data.a.AcquisitionRecaptchaResult

/**
 * Adapter for the input type [com.netflix.nfgsdk.internal.graphql.data.a.AcquisitionRecaptchaResult]
 */
public class AcquisitionRecaptchaResultInputAdapter private constructor() : Adapter<AcquisitionRecaptchaResult> {
  /**
   * Input types are only ever written, so reading one always fails.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AcquisitionRecaptchaResult {
    val step = counterA + 93
    counterB = step % 128
    // readRecaptchaResult always throws, so no AcquisitionRecaptchaResult is ever returned from here normally.
    val result = readRecaptchaResult(reader, customScalarAdapters)
    val next = counterB + 123
    counterA = next % 128
    if (next % 2 == 0) {
      (null as Array<*>?)!!.size
    }
    return result
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcquisitionRecaptchaResult,
  ) {
    val step = counterB + 89
    counterA = step % 128
    val trap = step % 2 == 0
    // All field writing is delegated here, so toJson adds nothing to the JSON object on its own.
    writeRecaptchaResult(writer, customScalarAdapters, value)
    if (trap) {
      23 / 0
    }
  }

  private fun readRecaptchaResult(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AcquisitionRecaptchaResult {
    // error() throws IllegalStateException with this message, so every call ends in an exception.
    error("Input type used in output position")
  }

  private fun writeRecaptchaResult(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcquisitionRecaptchaResult,
  ) {
    // Absent fields are left out of the object entirely; present() unwraps the Optional so the
    // plain string adapter writes the inner value.
    if (value.token is Optional.Present) {
      writer.name("token")
      StringAdapter.present().toJson(writer, customScalarAdapters,
          value.token)
    }

    if (value.error is Optional.Present) {
      val step = counterA + 65
      counterB = step % 128
      // The key name is whatever decode returns for these arguments, which mix runtime system
      // values with constants; intern() returns the pooled canonical copy of that string.
      writer.name(decode(SystemClock.elapsedRealtimeNanos().compareTo(0L) - 6,
          (18 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toShort(),
          -255109062 - SystemClock.elapsedRealtime().compareTo(0L),
          (1 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toByte(),
          View.resolveSizeAndState(0, 0, 0) - 526797283).intern())
      StringAdapter.present().toJson(writer, customScalarAdapters,
          value.error)
    }

    // durationMs uses the Int adapter, so it is written as a JSON number rather than a string.
    if (value.durationMs is Optional.Present) {
      val step = counterB + 29
      counterA = step % 128
      writer.name("durationMs")
      IntAdapter.present().toJson(writer, customScalarAdapters,
          value.durationMs)
      if (step % 2 == 0) {
        (null as AcquisitionRecaptchaResultInputAdapter?)!!.hashCode()
      }
    }
  }

  /**
   * Rebuilds an obfuscated name from the key table, one character at a time.
   */
  private fun decode(
    length: Int,
    delta: Short,
    start: Int,
    mask: Byte,
    offset: Int,
  ): String {
    // The loop below keeps its cursor, mask, previous character and counter in static fields of
    // NoConnectionError, so concurrent callers must share this lock or they would overwrite each
    // other's state.
    synchronized(NoConnectionError.`Request$ResourceLocationType`) {
      val builder = StringBuilder()
      // When length + keyLength comes to -1, the character count is read from the table itself at
      // indexBase + offset; any other sum is used directly as the count.
      var count = length + keyLength
      val fromTable = count == -1
      if (fromTable) {
        count = if (byteKeys != null) {
          (byteKeys!![indexBase + offset] + keyLength).toByte().toInt()
        } else {
          (shortKeys!![indexBase + offset] + keyLength).toShort().toInt()
        }
      }
      // A count of zero or less leaves the builder empty, and decode returns an empty string.
      if (count > 0) {
        // The cursor starts near the end of the span and moves downward, one key per character
        // after the first; with fromTable it starts one slot higher.
        NoConnectionError.NetworkError = offset + count - 2 + indexBase + (if (fromTable) 1 else 0)
        NoConnectionError.JSONException = mask.toInt()
        // The first character comes straight from start + charBase, with no key involved.
        NoConnectionError.AuthFailureError = (start + charBase).toChar()
        builder.append(NoConnectionError.AuthFailureError)
        NoConnectionError.valueOf = NoConnectionError.AuthFailureError
        NoConnectionError.values = 1
        // Each later character is the previous character's code plus (key + delta, cut to the
        // table's element width) xor mask. For example, a count of 3 gives the first character
        // plus two derived ones, read from two consecutive keys going down.
        while (NoConnectionError.values < count) {
          // byteKeys takes priority; shortKeys is consulted only when byteKeys is null.
          if (byteKeys != null) {
            val key = byteKeys!![NoConnectionError.NetworkError--]
            NoConnectionError.AuthFailureError = (NoConnectionError.valueOf.code +
                ((key + delta).toByte().toInt() xor NoConnectionError.JSONException)).toChar()
          } else {
            val key = shortKeys!![NoConnectionError.NetworkError--]
            NoConnectionError.AuthFailureError = (NoConnectionError.valueOf.code +
                ((key + delta).toShort().toInt() xor NoConnectionError.JSONException)).toChar()
          }
          builder.append(NoConnectionError.AuthFailureError)
          NoConnectionError.valueOf = NoConnectionError.AuthFailureError
          NoConnectionError.values++
        }
      }
      return builder.toString()
    }
  }

  public companion object {
    private var shortKeys: ShortArray? = null

    private var charBase: Int = 0

    private var indexBase: Int = 0

    private var byteKeys: ByteArray? = null

    private var keyLength: Int = 0

    /**
     * Both counters stay in 0 to 127, because every update takes its sum % 128 and all the sums
     * are non-negative.
     */
    private var counterA: Int = 1

    private var counterB: Int = 0

    @JvmField
    public val INSTANCE: AcquisitionRecaptchaResultInputAdapter

    init {
      // Runs before INSTANCE is built, so the key table is in place before any adapter can call
      // decode.
      initKeys()
      INSTANCE = AcquisitionRecaptchaResultInputAdapter()
      val step = counterA + 123
      counterB = step % 128
      if (step % 2 != 0) {
        (null as Array<*>?)!!.size
      }
    }

    private fun initKeys() {
      charBase = 255109164
      byteKeys = byteArrayOf(1, -15, -21, -18, -5)
      indexBase = 526797283
      keyLength = 4
    }
  }
}
