/*
 * Defines one GraphQL mutation that an Apollo client runs to delete a progress slot by its client
 * id, optionally sending the snapshot id the caller believes is current. The document text, id and
 * name identify the request, serializeVariables writes slotName and snapShotId, and adapter parses
 * the reply into the nested Data classes. The reply takes one of two shapes: a conflict that
 * carries the server's current snapshot, or a success that gives the slot id and the last snapshot
 * id. rootField builds the top-level field from a name that the companion's decode routine
 * rebuilds from packed ints and the key table loaded in its init block.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.view.View
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.a.MutationType
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot

/**
 * slotName fills the required $slotName ID. snapShotId may be null because $snapShotId is declared
 * as an optional ID, and it is sent as currentSnapshotId.
 */
public data class NgpProgressDeleteSlotMutation(
  public val slotName: String,
  public val snapShotId: String?
) : Mutation<NgpProgressDeleteSlotMutation.Data> {
  public override fun id(): String =
      "8a984bfb7e9a1644d9a4fdb6b89de2bb016d2fd5732a471733ce36340fafd836"

  public override fun document(): String =
      "mutation NgpProgressDeleteSlot(${'$'}slotName: ID!, ${'$'}snapShotId: ID) { ngpProgress_deleteSlot(data: { slotClientId: ${'$'}slotName currentSnapshotId: ${'$'}snapShotId } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_DeleteSlotSuccess { slotClientId lastSnapshotId } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }"

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    com.netflix.nfgsdk.internal.graphql.data.d.NgpProgressDeleteSlotVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The adapter reads the reply into Data. The two on-prefixed fields of NgpProgress_deleteSlot
   * mirror the two inline-fragment branches in the document.
   */
  public override fun adapter(): Adapter<Data> = com.netflix.nfgsdk.internal.graphql.data.d.RetryPolicy.DeleteSlotAdapter.obj()

  public override fun rootField(): CompiledField {
    // The length argument is 4 because View.combineMeasuredStates(0, 0) ORs two zero states to 0.
    // The two packed ints therefore yield exactly four chars.
    val field = CompiledField.Builder(
      name =
          (decode(intArrayOf(331084581, 67997421), 4 - View.combineMeasuredStates(0, 0))
              as java.lang.String).intern(),
      type = MutationType.type
    ).selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressSelections.deleteSlotSelections()).build()
    return field
  }

  public data class Data(
    public val ngpProgress_deleteSlot: NgpProgress_deleteSlot?
  ) : Mutation.Data

  public data class NgpProgress_deleteSlot(
    public val __typename: String,
    public val onNGPProgress_SlotConflictError: OnNGPProgress_SlotConflictError?,
    public val onNGPProgress_DeleteSlotSuccess: OnNGPProgress_DeleteSlotSuccess?
  )

  public data class OnNGPProgress_SlotConflictError(
    public val currentSnapshot: CurrentSnapshot?
  )

  /**
   * snapshot holds the shared fragment, which per the document carries the snapshot id and its
   * base64 direct-download data.
   */
  public data class CurrentSnapshot(
    public val __typename: String,
    public val snapshot: Snapshot
  )

  public data class OnNGPProgress_DeleteSlotSuccess(
    public val slotClientId: String,
    public val lastSnapshotId: String
  )

  public companion object {
    public val OPERATION_NAME: String = "NgpProgressDeleteSlot"

    /**
     * There are 18 round keys. Indices 0 to 15 are used one per round, and indices 16 and 17 are
     * used in the closing XOR step.
     */
    private var keys: IntArray = intArrayOf()

    /**
     * Runs when the companion is first loaded, so keys holds its table before rootField calls
     * decode.
     */
    init {
      initKeys()
    }

    private fun initKeys() {
      keys = intArrayOf(332707634, -570812689, 498707795, -35516830, 365797032, -380881450,
          1274884454, 1114249720, 1031704754, -1982937258, -1118461766, 515895065, 2004004885,
          1824083012, -1857278401, 1490325331, -1581793339, -90086491)
    }

    // Decodes an obfuscated string packed as pairs of ints, using a round-key cipher.
    private fun decode(input: IntArray, length: Int): String {
      val keys = keys
      // The working values live in shared fields on com.e.d.Request, so this lock stops two
      // decodes from interleaving that state.
      synchronized(com.e.d.Request.valueOf) {
        var temp: Int
        val block = CharArray(4)
        // Each int yields two chars, so output holds input.size * 2 slots. For example, two ints
        // give four slots.
        val output = CharArray(input.size shl 1)
        // The rounds read from a clone, and that clone is what gets passed to AuthFailureError, so
        // the companion's keys array itself is never handed out.
        val roundKeys = keys.clone()
        com.e.d.Request.JSONException_3 = 0
        // Steps through input two ints per block. Input must therefore have even length, or
        // input[i + 1] goes out of range.
        while (com.e.d.Request.JSONException_3 < input.size) {
          block[0] = (input[com.e.d.Request.JSONException_3] shr 16).toChar()
          block[1] = input[com.e.d.Request.JSONException_3].toChar()
          block[2] = (input[com.e.d.Request.JSONException_3 + 1] shr 16).toChar()
          block[3] = input[com.e.d.Request.JSONException_3 + 1].toChar()
          // Rebuilds each int of the pair as a 32-bit half from its high and low 16-bit chars.
          com.e.d.Request.AuthFailureError = (block[0].code shl 16) + block[1].code
          com.e.d.Request.NetworkError = (block[2].code shl 16) + block[3].code
          com.e.d.Request.AuthFailureError(roundKeys)
          temp = 0
          // Runs sixteen rounds. In each one, the left half is XORed with that round's key, the
          // right half is XORed with values() of the left, and then the halves swap.
          while (temp < 16) {
            com.e.d.Request.AuthFailureError = com.e.d.Request.AuthFailureError xor roundKeys[temp]
            com.e.d.Request.NetworkError = com.e.d.Request.values(com.e.d.Request.AuthFailureError) xor com.e.d.Request.NetworkError
            val swap = com.e.d.Request.AuthFailureError
            com.e.d.Request.AuthFailureError = com.e.d.Request.NetworkError
            com.e.d.Request.NetworkError = swap
            temp++
          }
          // Undoes the swap made by the last round before the two closing XORs.
          temp = com.e.d.Request.AuthFailureError
          val right = com.e.d.Request.NetworkError
          com.e.d.Request.AuthFailureError = right
          com.e.d.Request.NetworkError = temp
          com.e.d.Request.NetworkError = com.e.d.Request.NetworkError xor roundKeys[16]
          com.e.d.Request.AuthFailureError = com.e.d.Request.AuthFailureError xor roundKeys[17]
          temp = com.e.d.Request.AuthFailureError
          val lastRight = com.e.d.Request.NetworkError
          block[0] = (com.e.d.Request.AuthFailureError ushr 16).toChar()
          block[1] = com.e.d.Request.AuthFailureError.toChar()
          block[2] = (com.e.d.Request.NetworkError ushr 16).toChar()
          block[3] = com.e.d.Request.NetworkError.toChar()
          com.e.d.Request.AuthFailureError(roundKeys)
          output[com.e.d.Request.JSONException_3 shl 1] = block[0]
          output[(com.e.d.Request.JSONException_3 shl 1) + 1] = block[1]
          output[(com.e.d.Request.JSONException_3 shl 1) + 2] = block[2]
          output[(com.e.d.Request.JSONException_3 shl 1) + 3] = block[3]
          com.e.d.Request.JSONException_3 += 2
        }
        // Keeps only the first length chars, so any trailing slots are dropped. With length 4 and
        // a single block, nothing is cut.
        return String(output, 0, length)
      }
    }
  }
}
