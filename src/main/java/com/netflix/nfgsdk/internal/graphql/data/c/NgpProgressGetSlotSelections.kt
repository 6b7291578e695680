/*
 * Describes the selections for fetching one progress slot by client id. The top field takes a
 * slotClientId argument bound to the operation variable slotName and returns a nullable outcome.
 * The slot's fields apply only when the outcome is an NGPProgress_Slot, and the full snapshot
 * fragment applies only when currentSnapshot is an NGPProgress_Snapshot. Each level pairs
 * __typename with a type-conditioned fragment, so the concrete type can be told apart at every
 * step.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.IdType
import com.netflix.nfgsdk.internal.graphql.data.a.StringType
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_Snapshot
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_FetchSlotOutcome
import com.netflix.nfgsdk.internal.graphql.data.fragment.c.SnapshotSelections as SnapshotFragment

public class NgpProgressGetSlotSelections private constructor() {
  public companion object {
    @JvmField
    public val INSTANCE: NgpProgressGetSlotSelections = NgpProgressGetSlotSelections()

    /**
     * Built innermost first: snapshot, then slot fields, then the slot fragment, and last the top
     * field. Each list is nested inside the next.
     */
    private val ngpProgressSlotSelections: List<CompiledSelection> = run {
      val snapshotFragmentSelections: List<CompiledSelection> = listOf(
          CompiledField.Builder(
              name = "__typename",
              type = StringType.type.notNull()
          ).build(),
          CompiledFragment.Builder(
              typeCondition = "NGPProgress_Snapshot",
              possibleTypes = listOf("NGPProgress_Snapshot")
          ).selections(
              selections = SnapshotFragment.snapshot()
          ).build()
      )

      // Unlike the slot-ids query, currentSnapshot here carries the full snapshot fragment and not
      // just its id.
      val slotFieldSelections: List<CompiledSelection> = listOf(
          CompiledField.Builder(
              name = "slotClientId",
              type = IdType.type.notNull()
          ).build(),
          CompiledField.Builder(
              name = "currentSnapshot",
              type = NGPProgress_Snapshot.type.notNull()
          ).selections(
              selections = snapshotFragmentSelections
          ).build()
      )

      // The outcome type may be other than NGPProgress_Slot; then only __typename is filled in and
      // the slot fields are skipped.
      val slotFragmentSelections: List<CompiledSelection> = listOf(
          CompiledField.Builder(
              name = "__typename",
              type = StringType.type.notNull()
          ).build(),
          CompiledFragment.Builder(
              typeCondition = "NGPProgress_Slot",
              possibleTypes = listOf("NGPProgress_Slot")
          ).selections(
              selections = slotFieldSelections
          ).build()
      )

      // The argument's value is a variable reference, so the operation must supply slotName when
      // it runs.
      listOf(
          CompiledField.Builder(
              name = "ngpProgress_slot",
              type = NGPProgress_FetchSlotOutcome.type
          ).arguments(
              listOf(
                  CompiledArgument(
                      name = "slotClientId",
                      value = CompiledVariable("slotName")
                  )
              )
          ).selections(
              selections = slotFragmentSelections
          ).build()
      )
    }

    /**
     * Returns the same prebuilt list instance on every call.
     */
    @JvmStatic
    public fun ngpProgressSlot(): List<CompiledSelection> = ngpProgressSlotSelections
  }
}
