/*
 * Holds the GraphQL query that fetches one save slot by its client id, passed as the slotName
 * variable, together with the snapshot fragment of its current snapshot. Parsing runs DataAdapter,
 * then OutcomeAdapter on the union, then SlotAdapter on the slot member, then SnapshotAdapter,
 * which hands the object to the shared snapshot fragment adapter. OutcomeAdapter and
 * SnapshotAdapter read __typename first and then rewind the reader, so their callers wrap both in
 * buffered obj(true) adapters.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.a.QueryType
import com.netflix.nfgsdk.internal.graphql.data.fragment.Snapshot
import com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters

/**
 * Fetches one save slot with its current snapshot. The outcome is a union: only an NGPProgress_Slot
 * carries the slot; the error members are told apart by __typename.
 */
class NgpProgressGetSlotQuery(val slotName: String) : Query<NgpProgressGetSlotQuery.Data> {
    override fun id(): String = ""

    /**
     * The slotName variable is declared as ID! here but is written with StringAdapter in
     * serializeVariables.
     */
    override fun document(): String =
        "query NgpProgressGetSlot(\$slotName: ID!) { ngpProgress_slot(slotClientId: \$slotName) { __typename ... on NGPProgress_Slot { slotClientId currentSnapshot { __typename ...snapshot } } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }"

    override fun name(): String = "NgpProgressGetSlot"

    /**
     * Writes the only variable the document declares. Its name must match $slotName in the query
     * text.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("slotName")
        StringAdapter.toJson(writer, customScalarAdapters, slotName)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    /**
     * The root field is named data and typed as Query. Its selection tree comes from
     * NgpProgressGetSlotSelections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type)
        .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpProgressGetSlotSelections.ngpProgressSlot())
        .build()

    /**
     * ngpProgress_slot is null when the server returns null for the field or leaves the key out of
     * the answer.
     */
    data class Data(val ngpProgress_slot: NgpProgress_slot?) : Query.Data

    /** onNGPProgress_Slot is set only when __typename is NGPProgress_Slot. */
    data class NgpProgress_slot(val __typename: String, val onNGPProgress_Slot: OnNGPProgress_Slot?)

    data class OnNGPProgress_Slot(val slotClientId: String, val currentSnapshot: CurrentSnapshot)

    data class CurrentSnapshot(val __typename: String, val snapshot: Snapshot)

    object DataAdapter : Adapter<Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var slot: NgpProgress_slot? = null
            while (true) {
                // Loops until selectName stops reporting the ngpProgress_slot key, then builds
                // Data from what was read.
                when (reader.selectName(listOf("ngpProgress_slot"))) {
                    // buffered: the outcome adapter rewinds after reading __typename
                    0 -> slot = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> return Data(slot)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("ngpProgress_slot")
            OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProgress_slot)
        }
    }

    object OutcomeAdapter : Adapter<NgpProgress_slot> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgress_slot {
            val typename = readTypename(reader, customScalarAdapters)
            reader.rewind()
            // Only the typename NGPProgress_Slot passes the possibleTypes check. For any other
            // typename the union keeps its typename with a null slot, and the rest of the object
            // is not read here.
            val slot = if (possibleTypes("NGPProgress_Slot").evaluate(customScalarAdapters.variables(), typename)) {
                SlotAdapter.fromJson(reader, customScalarAdapters)
            } else null
            return NgpProgress_slot(typename, slot)
        }

        /**
         * Writes the slot fields into the same object as __typename, mirroring the inline fragment
         * in the document.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgress_slot) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onNGPProgress_Slot?.let { SlotAdapter.toJson(writer, customScalarAdapters, it) }
        }
    }

    object SlotAdapter : Adapter<OnNGPProgress_Slot> {
        /**
         * Fields may come in any order. If either one is still missing when the object ends, the
         * !! in the return throws NullPointerException.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnNGPProgress_Slot {
            var slotClientId: String? = null
            var currentSnapshot: CurrentSnapshot? = null
            while (true) {
                when (reader.selectName(listOf("slotClientId", "currentSnapshot"))) {
                    0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the object so SnapshotAdapter can rewind after reading
                    // __typename.
                    1 -> currentSnapshot = SnapshotAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> return OnNGPProgress_Slot(slotClientId!!, currentSnapshot!!)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnNGPProgress_Slot) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
            writer.name("currentSnapshot")
            SnapshotAdapter.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    object SnapshotAdapter : Adapter<CurrentSnapshot> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentSnapshot {
            val typename = readTypename(reader, customScalarAdapters)
            // Rewinding hands the whole object, not just the fields after __typename, to the
            // snapshot fragment adapter.
            reader.rewind()
            return CurrentSnapshot(typename, SnapshotAdapters.SnapshotAdapter.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentSnapshot) {
            // Writes __typename before the fragment fields, so a later fromJson can read it first.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            SnapshotAdapters.SnapshotAdapter.toJson(writer, customScalarAdapters, value.snapshot)
        }
    }

    companion object {
        /**
         * Reads __typename for as long as it is the next selected name. If __typename is missing,
         * checkNotNull throws IllegalStateException with the message below. Callers rewind
         * afterwards, so the reader must be a buffered one.
         */
        private fun readTypename(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String {
            var typename: String? = null
            while (reader.selectName(listOf("__typename")) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            return checkNotNull(typename) { "__typename was not found" }
        }
    }
}
