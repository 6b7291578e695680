/*
 * Defines a GraphQL mutation that saves one progress slot and models its typed reply. The four
 * constructor values are the operation's variables: a separate variables adapter writes them out,
 * and a response adapter parses the reply into the nested value classes below. The reply field
 * takes one of two branches, a slot conflict carrying the server's current snapshot or a success
 * carrying the saved slot, and __typename tells them apart. rootField builds the compiled
 * selection tree from a shared selections helper, with a field name produced at run time by the
 * companion's decode routine.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.graphics.Color
import android.view.ViewConfiguration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.e.d.logV
import com.netflix.nfgsdk.internal.graphql.data.a.MutationType

/**
 * The nullability of the four values follows the variable types in DOCUMENT: slotName is ID!,
 * snapShotId is ID, base64Data is String! and crc is String. Two instances with equal values in
 * all four fields are equal.
 */
class NgpProgressSaveSlotMutation(
  public val slotName: String,
  public val snapShotId: String?,
  public val base64Data: String,
  public val crc: String?,
) : Mutation<NgpProgressSaveSlotMutation.Data> {
  public override fun id(): String = ID

  public override fun document(): String = DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // Writing the variables is handed to the variables adapter along with this instance, so the
    // names it writes must match $slotName, $snapShotId, $base64Data and $crc in DOCUMENT.
    com.netflix.nfgsdk.internal.graphql.data.d.NgpProgressSaveSlotVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The response adapter is wrapped with obj() and then cast unchecked to Adapter<Data>, so it
   * must produce a Data instance.
   */
  public override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.d.NgpProgressSaveSlotAdapter.obj() as
      Adapter<Data>

  public override fun rootField(): CompiledField {
    // The field name is decoded at run time from arguments built by platform calls, and the field
    // is typed with MutationType.type.
    val `$builder`: CompiledField.Builder = CompiledField.Builder(name = decode("", (32923 -
        Color.green(0)).toChar(), "", ViewConfiguration.getMaximumDrawingCacheSize() shr 24, "").intern(), type = MutationType.type)
    // The selections come from the shared saveSlotSelections helper and have to describe the same
    // selection set that DOCUMENT asks for.
    val `$result`: CompiledField = `$builder`.selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSelections.saveSlotSelections())
        .build()
    return `$result`
  }

  /**
   * All four fields are compared, base64Data included, so comparing two large payloads costs time
   * in proportion to their length.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NgpProgressSaveSlotMutation) return false
    if (this.slotName != other.slotName) return false
    if (this.snapShotId != other.snapShotId) return false
    if (this.base64Data != other.base64Data) return false
    if (this.crc != other.crc) return false
    return true
  }

  /**
   * Null optional fields add 0 to the hash, and the 31 multiplier folds the fields in the same
   * order that equals checks them, so equal instances get equal hashes.
   */
  public override fun hashCode(): Int {
    var result = slotName.hashCode()
    result = 31 * result + (snapShotId?.hashCode() ?: 0)
    result = 31 * result + base64Data.hashCode()
    result = 31 * result + (crc?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "NgpProgressSaveSlotMutation(slotName=$slotName, snapShotId=$snapShotId$base64Data$crc)"

  public companion object {
    public const val ID: String = ""

    /**
     * slotName is sent as slotClientId, snapShotId as currentSnapshotId and crc as crc32, while
     * base64Data is nested inside a data object. Both reply branches reuse the snapshot fragment,
     * which selects id and directDownload.base64Data.
     */
    public const val DOCUMENT: String = "mutation NgpProgressSaveSlot(\$slotName: ID!, \$snapShotId: ID, \$base64Data: String!, \$crc: String) { ngpProgress_saveSlot(data: { slotClientId: \$slotName currentSnapshotId: \$snapShotId crc32: \$crc data: { base64Data: \$base64Data }  } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_SaveSlotSuccess { slot { slotClientId currentSnapshot { __typename ...snapshot } } } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }"

    public const val OPERATION_NAME: String = "NgpProgressSaveSlot"

    /**
     * Together with keyInt and keyChar, this value is XORed into every character that decode
     * produces, so changing any of the three keys changes every decoded result.
     */
    private var keyLong: Long = 0L
    private var keyInt: Int = 0
    private var keyChar: Char = '\u0000'

    /**
     * The companion's init block sets the keys when the companion is first loaded, which happens
     * before rootField can call decode.
     */
    init {
      initKeys()
    }

    internal fun initKeys() {
      keyInt = -1554023090
      keyChar = '\u0000'
      keyLong = 0L
    }

    // Decodes an obfuscated string literal from its seed arrays and input characters.
    private fun decode(seedA: String, mask: Char, seedB: String, offset: Int, input: String): String {
      val inputChars = input.toCharArray()
      val seedBChars = seedB.toCharArray()
      val seedAChars = seedA.toCharArray()
      // The loop counter and the temporary state char live in the shared fields logV.NetworkError
      // and logV.JSONException, so the lock stops concurrent calls from overwriting each other's
      // progress.
      synchronized(logV.valueOf) {
        // The seeds are cloned so the caller's arrays stay untouched, and the loop indexes both
        // clones at 0 through 3, so each seed needs at least four characters.
        val state = seedAChars.clone()
        val carry = seedBChars.clone()
        state[0] = (mask.code xor state[0].code).toChar()
        carry[2] = (carry[2].code + offset).toChar()
        val length = inputChars.size
        val output = CharArray(length)
        logV.NetworkError = 0
        while (logV.NetworkError < length) {
          val carryIndex = (logV.NetworkError + 2) % 4
          val stateIndex = (logV.NetworkError + 3) % 4
          // Each step multiplies a state char by 32718 and adds a carry char. The remainder modulo
          // 65535 becomes the new state and the quotient becomes the new carry. For example, a
          // state of 3 with a carry of 0 gives 98154, which leaves a state of 32619 and a carry of
          // 1.
          logV.JSONException = ((state[logV.NetworkError % 4].code * 32718 + carry[carryIndex].code) % 65535).toChar()
          carry[stateIndex] = ((state[stateIndex].code * 32718 + carry[carryIndex].code) / 65535).toChar()
          state[stateIndex] = logV.JSONException
          val position = logV.NetworkError
          val current = inputChars[logV.NetworkError]
          // Each output char is the new state XOR the input char XOR the three keys, and narrowing
          // to Char keeps only the low 16 bits. The output has the same length as the input, so an
          // empty input returns an empty string once the seeds are set up.
          output[position] = (state[stateIndex].code.toLong() xor current.code.toLong() xor keyLong xor
              keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
          logV.NetworkError++
        }
        return String(output)
      }
    }
  }

  /**
   * ngpProgressSaveSlot is nullable because the response may carry null for the mutation field.
   */
  public class Data(
    public val ngpProgressSaveSlot: NgpProgressSaveSlot?,
  ) : Mutation.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (this.ngpProgressSaveSlot != other.ngpProgressSaveSlot) return false
      return true
    }

    public override fun hashCode(): Int = ngpProgressSaveSlot?.hashCode() ?: 0

    public override fun toString(): String = "Data(ngpProgress_saveSlot=$ngpProgressSaveSlot)"
  }

  /**
   * Callers tell a conflict from a success by checking __typename or by seeing which of the two
   * nullable inline-fragment fields is set.
   */
  public class NgpProgressSaveSlot(
    public val __typename: String,
    public val onNGPProgressSlotConflictError: OnNGPProgressSlotConflictError?,
    public val onNGPProgressSaveSlotSuccess: OnNGPProgressSaveSlotSuccess?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is NgpProgressSaveSlot) return false
      if (this.__typename != other.__typename) return false
      if (this.onNGPProgressSlotConflictError != other.onNGPProgressSlotConflictError) return false
      if (this.onNGPProgressSaveSlotSuccess != other.onNGPProgressSaveSlotSuccess) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onNGPProgressSlotConflictError?.hashCode() ?: 0)
      result = 31 * result + (onNGPProgressSaveSlotSuccess?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "NgpProgress_saveSlot(__typename=$__typename, onNGPProgress_SlotConflictError=$onNGPProgressSlotConflictError, onNGPProgress_SaveSlotSuccess=$onNGPProgressSaveSlotSuccess)"
  }

  /**
   * The server's current snapshot is nullable on this branch, matching the conflict selection in
   * DOCUMENT.
   */
  public class OnNGPProgressSlotConflictError(
    public val currentSnapshot: CurrentSnapshot?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnNGPProgressSlotConflictError) return false
      if (this.currentSnapshot != other.currentSnapshot) return false
      return true
    }

    public override fun hashCode(): Int = currentSnapshot?.hashCode() ?: 0

    public override fun toString(): String = "OnNGPProgress_SlotConflictError(currentSnapshot=$currentSnapshot)"
  }

  /**
   * Holds the snapshot fragment together with its concrete __typename, and both fields take part
   * in equality.
   */
  public class CurrentSnapshot(
    public val __typename: String,
    public val snapshot: com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentSnapshot) return false
      if (this.__typename != other.__typename) return false
      if (this.snapshot != other.snapshot) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + snapshot.hashCode()
      return result
    }

    public override fun toString(): String = "CurrentSnapshot(__typename=$__typename, snapshot=$snapshot)"
  }

  /**
   * On this branch the slot is non-null, unlike the snapshot on the conflict branch.
   */
  public class OnNGPProgressSaveSlotSuccess(
    public val slot: Slot,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnNGPProgressSaveSlotSuccess) return false
      if (this.slot != other.slot) return false
      return true
    }

    public override fun hashCode(): Int = slot.hashCode()

    public override fun toString(): String = "OnNGPProgress_SaveSlotSuccess(slot=$slot)"
  }

  /**
   * slotClientId is the field that the slotName variable was sent into, and the slot's
   * currentSnapshot is non-null on this path.
   */
  public class Slot(
    public val slotClientId: String,
    public val currentSnapshot: CurrentSnapshot1,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Slot) return false
      if (this.slotClientId != other.slotClientId) return false
      if (this.currentSnapshot != other.currentSnapshot) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = slotClientId.hashCode()
      result = 31 * result + currentSnapshot.hashCode()
      return result
    }

    public override fun toString(): String = "Slot(slotClientId=$slotClientId, currentSnapshot=$currentSnapshot)"
  }

  /**
   * Has the same shape as CurrentSnapshot but is a separate class, used for the non-null snapshot
   * under a successfully saved slot.
   */
  public class CurrentSnapshot1(
    public val __typename: String,
    public val snapshot: com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentSnapshot1) return false
      if (this.__typename != other.__typename) return false
      if (this.snapshot != other.snapshot) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + snapshot.hashCode()
      return result
    }

    public override fun toString(): String = "CurrentSnapshot1(__typename=$__typename, snapshot=$snapshot)"
  }
}
