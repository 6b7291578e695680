/*
 * Describes the selections for listing progress slots. The description is a non-null list of
 * non-null slots, and each slot has a slotClientId and the id of its current snapshot. The pieces
 * are nested bottom-up: the id selections go inside currentSnapshot, and the slot fields go inside
 * ngpProgress_slots.
 */
package com.netflix.nfgsdk.internal.graphql.data.c

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.netflix.nfgsdk.internal.graphql.data.a.IdType
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_Slot
import com.netflix.nfgsdk.internal.graphql.data.a.NGPProgress_Snapshot

public class NgpProgressGetSlotIdsSelections private constructor() {
  public companion object {
    @JvmField
    public val INSTANCE: NgpProgressGetSlotIdsSelections = NgpProgressGetSlotIdsSelections()

    /**
     * Only the snapshot's id is requested, so no snapshot content is fetched here.
     */
    private val idSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id",
            type = IdType.type.notNull()
        ).build()
    )

    /**
     * Both slot fields are non-null, so every slot in the response must carry a client id and a
     * current snapshot.
     */
    private val slotFieldSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "slotClientId",
            type = IdType.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "currentSnapshot",
            type = NGPProgress_Snapshot.type.notNull()
        ).selections(
            selections = idSelections
        ).build()
    )

    /**
     * notNull().list().notNull() requires that neither the list nor any of its elements be null;
     * an empty list is still valid.
     */
    private val slotsSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "ngpProgress_slots",
            type = NGPProgress_Slot.type.notNull().list().notNull()
        ).selections(
            selections = slotFieldSelections
        ).build()
    )

    /**
     * Returns the same prebuilt list instance on every call.
     */
    @JvmStatic
    public fun ngpProgressSlots(): List<CompiledSelection> = slotsSelections
  }
}
