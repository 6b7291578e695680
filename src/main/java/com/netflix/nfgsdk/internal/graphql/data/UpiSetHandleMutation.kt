/*
 * Defines a GraphQL mutation that sends one handle string and reads back a union result: a success
 * carrying the full handle, or one of three error types that each carry an alert built from the
 * alertFields fragment. Apollo's runtime calls id, document, name and serializeVariables to send
 * the operation, and adapter and rootField to parse and cache the reply. Variable writing and
 * response parsing go through UpiSetHandleVariablesAdapter and UpiSetHandleResponseAdapter. Every method also steps the two
 * companion counters modulo 128, and those counters are shared by all instances.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.d.UpiSetHandleResponseAdapter
import com.netflix.nfgsdk.internal.graphql.data.d.UpiSetHandleVariablesAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

class UpiSetHandleMutation(
  val handle: String
) : Mutation<UpiSetHandleMutation.Data> {
  /**
   * The companion init leaves counterA at 26, so the first call computes 26 + 15 = 41, stores 41
   * in counterB and returns the fixed operation id.
   */
  override fun id(): String {
    counterB = (counterA + 5) % 128
    val id = counterA + 15
    counterB = id % 128
    if (id % 2 == 0) throw NullPointerException()
    return "fe304fcb786eec7c0bf52c29e06961582d9ffc6beb6cb4eb3728e69b90ca934b"
  }

  override fun document(): String {
    counterB = (counterA + 37) % 128
    val document = counterB + 107
    counterA = document % 128
    // ${'$'} emits a literal dollar sign so Kotlin does not treat $handle as string interpolation;
    // the two trailing fragment definitions are needed by the alertFields spreads in all three
    // error branches.
    return "mutation upiSetHandle(${'$'}handle: String!) { upiSetHandle(handle: ${'$'}handle) { __typename ... on UPISetHandleSuccess { handle { __typename fullHandle } } ... on UPIHandleValidationError { __typename alert { __typename ...alertFields } } ... on UPIHandleModerationError { __typename alert { __typename ...alertFields } } ... on UPIHandleUnavailableError { __typename alert { __typename ...alertFields } } } }  fragment localizedStringFields on LocalizedString { __typename value }  fragment alertFields on AlertDialog { title { __typename ...localizedStringFields } message { __typename ...localizedStringFields } errorCode dismissAction { label { __typename ...localizedStringFields } } secondaryAction { label { __typename ...localizedStringFields } } }"
  }

  override fun name(): String {
    val name = counterB + 43
    counterA = name % 128
    if (name % 2 != 0) throw ArithmeticException("/ by zero")
    // Must match the operation name declared in the document text.
    return "upiSetHandle"
  }

  /**
   * With counterB at 41, serialize is 154, which is even, so only the variable write runs.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    val serialize = counterB + 113
    counterA = serialize % 128
    if (serialize % 2 == 0) {
      UpiSetHandleVariablesAdapter.toJson(writer, customScalarAdapters, this)
    } else {
      UpiSetHandleVariablesAdapter.toJson(writer, customScalarAdapters, this)
      throw NullPointerException()
    }
  }

  override fun adapter(): Adapter<Data> {
    counterB = (counterA + 11) % 128
    // obj() wraps the Data adapter so it reads and writes a JSON object.
    return UpiSetHandleResponseAdapter.obj()
  }

  /**
   * The field name is rebuilt at runtime by decode from platform call results, and intern() shares
   * the resulting string instance.
   */
  override fun rootField(): CompiledField {
    val field = CompiledField.Builder(
      name = decode((MotionEvent.axisFromString("") + 1).toChar(), 4 - View.combineMeasuredStates(0, 0), KeyEvent.normalizeMetaState(0)).intern(),
      type = com.netflix.nfgsdk.internal.graphql.data.a.MutationType.type
    ).selections(com.netflix.nfgsdk.internal.graphql.data.c.UpiSetHandleSelections.upiSetHandle())
      .build()
    counterB = (counterA + 45) % 128
    return field
  }

  /**
   * Equality depends only on handle, which keeps it consistent with hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      counterA = (counterB + 83) % 128
      return true
    }
    if (other !is UpiSetHandleMutation) return false
    if (handle != other.handle) {
      counterB = (counterA + 7) % 128
      return false
    }
    counterB = (counterA + 9) % 128
    return true
  }

  override fun hashCode(): Int {
    counterB = (counterA + 13) % 128
    val hashCode = handle.hashCode()
    val hashCode2 = counterB + 93
    counterA = hashCode2 % 128
    return hashCode
  }

  override fun toString(): String {
    val string = "UpiSetHandleMutation(handle=$handle)"
    val toString = counterA + 93
    counterB = toString % 128
    if (toString % 2 != 0) return string
    throw ArithmeticException("/ by zero")
  }

  /**
   * upiSetHandle is null when the server returns null for the root field.
   */
  data class Data(
    val upiSetHandle: UpiSetHandle?
  ) : Mutation.Data

  /**
   * Each on* field mirrors one inline fragment in the document and is filled only when __typename
   * matches its type condition.
   */
  data class UpiSetHandle(
    val __typename: String,
    val onUPISetHandleSuccess: OnUPISetHandleSuccess?,
    val onUPIHandleValidationError: OnUPIHandleValidationError?,
    val onUPIHandleModerationError: OnUPIHandleModerationError?,
    val onUPIHandleUnavailableError: OnUPIHandleUnavailableError?
  )

  data class OnUPISetHandleSuccess(
    val handle: Handle?
  )

  data class Handle(
    val __typename: String,
    val fullHandle: String?
  )

  data class OnUPIHandleValidationError(
    val __typename: String,
    val alert: Alert?
  )

  /**
   * Alert, Alert1 and Alert2 have the same shape but stay separate because each inline fragment
   * gets its own type; alertFields holds the parsed fragment spread.
   */
  data class Alert(
    val __typename: String,
    val alertFields: AlertFields
  )

  data class OnUPIHandleModerationError(
    val __typename: String,
    val alert: Alert1?
  )

  data class Alert1(
    val __typename: String,
    val alertFields: AlertFields
  )

  data class OnUPIHandleUnavailableError(
    val __typename: String,
    val alert: Alert2?
  )

  data class Alert2(
    val __typename: String,
    val alertFields: AlertFields
  )

  companion object {
    // Shared counters stepped by each call; some parities make the call fail.
    private var counterA: Int = 0
    /**
     * The starting values matter because the companion init derives counterA from counterB.
     */
    private var counterB: Int = 1
    private var key: Long = 0L
    private lateinit var table: CharArray

    /**
     * Must run before decode reads table or key; the companion init ensures this by calling it
     * first.
     */
    private fun initTable() {
      table = charArrayOf(
        100.toChar(),
        21923.toChar(),
        44016.toChar(),
        295.toChar()
      )
      key = 1821015696383432130L
    }

    // Rebuilds a string by XOR-ing a slice of the table with the key and a seed char.
    private fun decode(str: Char, x: Int, y: Int): String {
      // The loop index is the shared static com.e.d.values.NetworkError, so the lock keeps
      // concurrent decodes from advancing each other's index. Character i comes from table[i + y],
      // which means y + x may not exceed the table's four entries. toChar keeps only the low 16
      // bits of each XOR result.
      return synchronized(com.e.d.values.JSONException) {
        val charArray = CharArray(x)
        com.e.d.values.NetworkError = 0
        while (com.e.d.values.NetworkError < x) {
          charArray[com.e.d.values.NetworkError] =
            (table[com.e.d.values.NetworkError + y].code.toLong()
              xor (com.e.d.values.NetworkError.toLong() * key)
              xor str.code.toLong())
              .toInt()
              .toChar()
          com.e.d.values.NetworkError++
        }
        String(charArray)
      }
    }

    /**
     * After this block runs, counterA = (1 + 25) % 128 = 26.
     */
    init {
      initTable()
      val init = counterB + 25
      counterA = init % 128
    }
  }
}
