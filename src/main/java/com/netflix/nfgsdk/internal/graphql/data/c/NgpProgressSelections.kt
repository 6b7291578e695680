/*
 * Builds Apollo compiled selection trees for the ngpProgress_deleteSlot and ngpProgress_saveSlot
 * fields. In both, __typename picks either NGPProgress_SlotConflictError, which returns the
 * server's currentSnapshot, or a type-specific success shape, and snapshot fields come from
 * SnapshotSelections. The object also holds a character table, an offset and two flags that a
 * private decode routine uses to build one argument name. Kotlin runs init blocks and property
 * initializers in textual order, so the init block sets that state before
 * deleteSlotFieldSelections calls decode.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import android.view.ViewConfiguration
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.e.d.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressDeleteSlotOutcomeType
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_Slot
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_Snapshot
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProgressSaveSlotOutcomeType

object NgpProgressSelections {
  /**
   * decode indexes this table and subtracts charOffset from each character it reads.
   */
  private var charTable: CharArray = CharArray(0)
  private var charOffset: Int = 0
  /**
   * decode checks useByteSource first, so while both flags are true the char source is never read.
   */
  private var useCharSource: Boolean = false
  private var useByteSource: Boolean = false

  /**
   * This must stay above the selection lists, because decode reads this state while the
   * delete-slot list is being built.
   */
  init {
    initTables()
  }

  private val snapshotSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(StringType.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPProgress_Snapshot",
      possibleTypes = listOf(
        "NGPProgress_Snapshot"
      )
    )
    .selections(
      selections = com.netflix.nfgsdk.internal.graphql.data.fragment.c.SnapshotSelections.snapshot()
    )
    .build()
  )

  /**
   * currentSnapshot is nullable here, unlike the non-null currentSnapshot inside the saveSlot
   * success slot.
   */
  private val currentSnapshotFieldSelections = listOf(
    CompiledField.Builder(
      name = "currentSnapshot",
      type = NGPProgress_Snapshot.type
    )
    .selections(
      selections = snapshotSelections
    )
    .build()
  )

  /**
   * A successful delete reports the slot id and the id of its last snapshot, both non-null.
   */
  private val deleteSlotSuccessSelections = listOf(
    CompiledField.Builder(
      name = "slotClientId",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.IdType.type)
    ).build(),
    CompiledField.Builder(
      name = "lastSnapshotId",
      type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.IdType.type)
    ).build()
  )

  private val resultSelections = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(StringType.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "NGPProgress_SlotConflictError",
      possibleTypes = listOf(
        "NGPProgress_SlotConflictError"
      )
    )
    .selections(
      selections = currentSnapshotFieldSelections
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "NGPProgress_DeleteSlotSuccess",
      possibleTypes = listOf(
        "NGPProgress_DeleteSlotSuccess"
      )
    )
    .selections(
      selections = deleteSlotSuccessSelections
    )
    .build()
  )

  /**
   * There is a single argument: its name comes from decode with a shift derived from the jump-tap
   * timeout, and its value is an input object that maps slotClientId and currentSnapshotId to the
   * variables slotName and snapShotId, whose names differ from the fields.
   */
  private val deleteSlotFieldSelections = listOf(
    CompiledField.Builder(
      name = "ngpProgress_deleteSlot",
      type = NgpProgressDeleteSlotOutcomeType.type
    )
    .arguments(
      listOf<CompiledArgument>(
        CompiledArgument(
          decode((ViewConfiguration.getJumpTapTimeout() shr 16) + 127, null, null, "").intern(),
          mapOf(
            "slotClientId" to CompiledVariable("slotName"),
            "currentSnapshotId" to CompiledVariable("snapShotId")
          )
        )
      )
    )
    .selections(
      selections = resultSelections
    )
    .build()
  )

  /**
   * Every call returns the same prebuilt list.
   */
  @JvmStatic
  fun deleteSlotSelections(): List<CompiledSelection> =
    deleteSlotFieldSelections

  /**
   * The data argument nests the file contents one level deeper as data.base64Data beside the
   * checksum from crc; on success it selects the saved slot's id and its non-null current snapshot
   * through snapshotSelections.
   */
  private val saveSlotFieldSelections = listOf(
    CompiledField.Builder(name = "ngpProgress_saveSlot", type = NgpProgressSaveSlotOutcomeType.type)
      .arguments(listOf(CompiledArgument("data", mapOf(
        "slotClientId" to CompiledVariable("slotName"),
        "currentSnapshotId" to CompiledVariable("snapShotId"),
        "crc32" to CompiledVariable("crc"),
        "data" to mapOf("base64Data" to CompiledVariable("base64Data"))))))
      .selections(listOf(
        CompiledField.Builder(name = "__typename", type = CompiledNotNullType(StringType.type)).build(),
        CompiledFragment.Builder(typeCondition = "NGPProgress_SlotConflictError",
          possibleTypes = listOf("NGPProgress_SlotConflictError"))
          .selections(currentSnapshotFieldSelections).build(),
        CompiledFragment.Builder(typeCondition = "NGPProgress_SaveSlotSuccess",
          possibleTypes = listOf("NGPProgress_SaveSlotSuccess"))
          .selections(listOf(
            CompiledField.Builder(name = "slot", type = CompiledNotNullType(NGPProgress_Slot.type))
              .selections(listOf(
                CompiledField.Builder(name = "slotClientId",
                  type = CompiledNotNullType(com.netflix.nfgsdk.internal.graphql.data.a.IdType.type)).build(),
                CompiledField.Builder(name = "currentSnapshot",
                  type = CompiledNotNullType(NGPProgress_Snapshot.type)).selections(snapshotSelections).build()))
              .build())).build()))
      .build()
  )

  @JvmStatic
  fun saveSlotSelections(): List<CompiledSelection> = saveSlotFieldSelections

  // Reads the source codes in reverse order, looks each one up in the character table
  // and subtracts the table offset.
  private fun decode(shift: Int, codes: IntArray?, chars: String?, bytes: String?): String {
    // ISO-8859-1 maps each char to exactly one byte, so the byte array has the same length as the
    // string.
    val byteSource = bytes?.toByteArray(Charsets.ISO_8859_1)
    val charSource = chars?.toCharArray()
    // The length and loop index live in the shared static fields VolleyError.JSONException and
    // NetworkError, so this lock keeps concurrent calls of this method from overwriting each
    // other's counters.
    synchronized(VolleyError.values) {
      val table = charTable
      val offset = charOffset
      // On the byte path the shift is added to each byte, while the other two paths subtract it;
      // output index i reads source index length-1-i, so for length 3 result[0] comes from
      // byteSource[2] and result[2] from byteSource[0].
      if (useByteSource) {
        VolleyError.JSONException = byteSource!!.size
        val result = CharArray(VolleyError.JSONException)
        VolleyError.NetworkError = 0
        while (VolleyError.NetworkError < VolleyError.JSONException) {
          result[VolleyError.NetworkError] =
            table[byteSource[VolleyError.JSONException - 1 - VolleyError.NetworkError] + shift] - offset
          VolleyError.NetworkError++
        }
        return String(result)
      }
      // On this path the shift is subtracted from each character's code before the table lookup.
      if (useCharSource) {
        VolleyError.JSONException = charSource!!.size
        val result = CharArray(VolleyError.JSONException)
        VolleyError.NetworkError = 0
        while (VolleyError.NetworkError < VolleyError.JSONException) {
          result[VolleyError.NetworkError] =
            table[charSource[VolleyError.JSONException - 1 - VolleyError.NetworkError].code - shift] - offset
          VolleyError.NetworkError++
        }
        return String(result)
      }
      // This path is reached only when both flags are false, and it throws if codes is null.
      VolleyError.JSONException = codes!!.size
      val result = CharArray(VolleyError.JSONException)
      VolleyError.NetworkError = 0
      while (VolleyError.NetworkError < VolleyError.JSONException) {
        result[VolleyError.NetworkError] =
          table[codes[VolleyError.JSONException - 1 - VolleyError.NetworkError] - shift] - offset
        VolleyError.NetworkError++
      }
      return String(result)
    }
  }

  /**
   * This sets both flags to true, so decode takes the byte path, and it subtracts 198 from each
   * table character.
   */
  internal fun initTables() {
    useByteSource = true
    charTable = charArrayOf()
    charOffset = 198
    useCharSource = true
  }
}
