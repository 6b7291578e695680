/*
 * Serializes the GraphQL result of the save-slot mutation and logs gameplay start, stop and
 * heartbeat events with a per-session id. GameplayLogger keeps two pieces of shared state: the
 * server time taken at start and a random id. startGameplay sets both, and stopGameplay logs that
 * id and then clears it. The adapters form a chain from the mutation data down to the save slot
 * and its snapshot. Objects whose type is chosen by __typename are read in two passes: the reader
 * rewinds after finding the type name so that fragment adapters can re-read the same object.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.AppHeartbeat
import com.netflix.cl.model.event.discrete.game.GameplayStart
import com.netflix.cl.model.event.discrete.game.GameplayStop
import com.netflix.mediaclient.util.ConnectivityUtils
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSaveSlotMutation
import com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters

open class GameplayLogger {
    /**
     * Stays 0 until startGameplay runs; every duration calculation treats 0 as "no start recorded"
     * and yields 0.
     */
    private var gameplayStartTime: Long = 0L

    /**
     * Readable by callers but only changed here: null before the first start and again after each
     * stop.
     */
    var gameplayId: String? = null
        private set

    open fun startGameplay() {
        // Server time rather than device time, so durations compare against the same clock used in
        // the calculations below.
        gameplayStartTime = ConnectivityUtils.getServerTime()
        // A fresh random id per session lets the start and stop events be matched in the log.
        gameplayId = java.util.UUID.randomUUID().toString()
        Logger.logEvent(GameplayStart(gameplayId))
        var currentDurationMs = if (gameplayStartTime > 0L) ConnectivityUtils.getServerTime() - gameplayStartTime else 0L
    }

    open fun stopGameplay() {
        var currentDurationMs = if (gameplayStartTime > 0L) ConnectivityUtils.getServerTime() - gameplayStartTime else 0L
        // Sends whatever id is current, which is null if stop is called without a preceding start.
        Logger.logEvent(GameplayStop(null, gameplayId))
        // Clearing the id means the next startGameplay always pairs with a new id;
        // gameplayStartTime is left as it is.
        gameplayId = null
    }

    open fun heartbeat() {
        Logger.logEvent(AppHeartbeat())
        // Example: start at 1000 and server time now 4000 gives 3000 ms; with no start recorded
        // the result is 0 and the branch below is skipped.
        val currentDurationMs = if (gameplayStartTime > 0L) ConnectivityUtils.getServerTime() - gameplayStartTime else 0L
        if (currentDurationMs > 0) {
            var currentDuration = if (gameplayStartTime > 0L) ConnectivityUtils.getServerTime() - gameplayStartTime else 0L
        }
    }
}
/**
 * Reads and writes the top-level mutation Data, whose single field is the nullable save-slot
 * result.
 */
object NgpProgressSaveSlotAdapter : Adapter<NgpProgressSaveSlotMutation.Data> {
    private val names = listOf("ngpProgress_saveSlot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters
    ): NgpProgressSaveSlotMutation.Data {
        var ngpProgress_saveSlot: NgpProgressSaveSlotMutation.NgpProgressSaveSlot? = null

        while (true) {
            // selectName returns the index of a matching key in names; any other result ends the
            // loop.
            when (reader.selectName(names)) {
                // obj(true) buffers the nested object, which SaveSlotResultAdapter needs for its
                // rewind calls, and nullable() accepts a JSON null.
                0 -> ngpProgress_saveSlot = SaveSlotResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the key never appears, the field stays null rather than failing.
        return NgpProgressSaveSlotMutation.Data(ngpProgress_saveSlot)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.Data
    ) {
        writer.name("ngpProgress_saveSlot")
        SaveSlotResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProgressSaveSlot)
    }
}
/**
 * Resolves the union-like save-slot result by __typename into either a conflict-error fragment or
 * a success fragment.
 */
object SaveSlotResultAdapter : Adapter<NgpProgressSaveSlotMutation.NgpProgressSaveSlot> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters
    ): NgpProgressSaveSlotMutation.NgpProgressSaveSlot {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The type name is required because both fragment checks below depend on it.
        if (__typename == null) {
            throw IllegalStateException("__typename was not found")
        }
        // Goes back to the start of the buffered object so the fragment adapter sees every field,
        // not only those after __typename.
        reader.rewind()
        var slotConflictError: NgpProgressSaveSlotMutation.OnNGPProgressSlotConflictError? = null

        var slot: NgpProgressSaveSlotMutation.OnNGPProgressSaveSlotSuccess? = null

        // Example: with __typename "NGPProgress_SlotConflictError" this branch fills
        // slotConflictError and the success check below leaves slot null.
        if (possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(), __typename, )
        ) {
            slotConflictError = NoConnectionErrorAdapter.fromJson(reader, customScalarAdapters)
        }

        // The first fragment read moved the reader forward, so it must be reset again before the
        // second check.
        reader.rewind()

        if (possibleTypes("NGPProgress_SaveSlotSuccess").evaluate(customScalarAdapters.variables(), __typename, )
        ) {
            slot = SlotAdapter.fromJson(reader, customScalarAdapters)
        }

        return NgpProgressSaveSlotMutation.NgpProgressSaveSlot(
                __typename,
                slotConflictError,

                slot,

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.NgpProgressSaveSlot
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Fragment fields are written inline into the same JSON object, with no wrapping name,
        // mirroring how they were read.
        value.onNGPProgressSlotConflictError?.let { NoConnectionErrorAdapter.toJson(writer, customScalarAdapters, it) }

        value.onNGPProgressSaveSlotSuccess?.let { SlotAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
/**
 * Reads the conflict-error fragment, whose only field is the nullable snapshot currently stored on
 * the server.
 */
object NoConnectionErrorAdapter : Adapter<NgpProgressSaveSlotMutation.OnNGPProgressSlotConflictError> {
    private val names = listOf("currentSnapshot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters
    ): NgpProgressSaveSlotMutation.OnNGPProgressSlotConflictError {
        var currentSnapshot: NgpProgressSaveSlotMutation.CurrentSnapshot? = null

        while (true) {
            when (reader.selectName(names)) {
                // Buffered and nullable for the same reasons as the top-level slot:
                // NetworkErrorAdapter rewinds, and the value may be null.
                0 -> currentSnapshot = NetworkErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return NgpProgressSaveSlotMutation.OnNGPProgressSlotConflictError(currentSnapshot)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.OnNGPProgressSlotConflictError
    ) {
        writer.name("currentSnapshot")
        NetworkErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentSnapshot)
    }
}
/**
 * Reads a snapshot object as its __typename plus the shared Snapshot fragment taken from the same
 * object.
 */
object NetworkErrorAdapter : Adapter<NgpProgressSaveSlotMutation.CurrentSnapshot> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.CurrentSnapshot {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        if (__typename == null) {
            throw IllegalStateException("__typename was not found")
        }
        // Rewinding lets the shared fragment adapter re-read the whole object after the type name
        // was consumed.
        reader.rewind()
        val snapshotjson = SnapshotAdapters.SnapshotAdapter.fromJson(reader, customScalarAdapters)

        return NgpProgressSaveSlotMutation.CurrentSnapshot(
                __typename,

                snapshotjson,

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.CurrentSnapshot
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Snapshot fields follow __typename in the same object, matching the two-pass read.
        SnapshotAdapters.SnapshotAdapter.toJson(writer, customScalarAdapters, value.snapshot)
    }
}
/**
 * Reads the success fragment, whose slot field is required.
 */
object SlotAdapter : Adapter<NgpProgressSaveSlotMutation.OnNGPProgressSaveSlotSuccess> {
    private val names = listOf("slot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.OnNGPProgressSaveSlotSuccess {
        var slot: NgpProgressSaveSlotMutation.Slot? = null

        while (true) {
            when (reader.selectName(names)) {
                0 -> slot = SlotClientAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws NullPointerException if the response has no slot key.
        return NgpProgressSaveSlotMutation.OnNGPProgressSaveSlotSuccess(
                slot!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.OnNGPProgressSaveSlotSuccess
    ) {
        writer.name("slot")
        SlotClientAdapter.obj().toJson(writer, customScalarAdapters, value.slot)
    }
}
/**
 * Reads a slot as its client id plus a required snapshot; both keys must be present.
 */
object SlotClientAdapter : Adapter<NgpProgressSaveSlotMutation.Slot> {
    private val names = listOf("slotClientId","currentSnapshot",)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.Slot {
        var slotClientId: String? = null
        var currentSnapshot: NgpProgressSaveSlotMutation.CurrentSnapshot1? = null

        while (true) {
            when (reader.selectName(names)) {
                0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                // Buffered because ValuesAdapter rewinds; not wrapped in nullable(), so a JSON
                // null here is not accepted as null.
                1 -> currentSnapshot = ValuesAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Either key being absent makes the !! throw NullPointerException.
        return NgpProgressSaveSlotMutation.Slot(
                slotClientId!!,
                currentSnapshot!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.Slot
    ) {
        writer.name("slotClientId")
        StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)

        writer.name("currentSnapshot")
        ValuesAdapter.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
    }
}
/**
 * Same two-pass read as NetworkErrorAdapter, but produces the snapshot type used inside a
 * successful slot.
 */
object ValuesAdapter : Adapter<NgpProgressSaveSlotMutation.CurrentSnapshot1> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressSaveSlotMutation.CurrentSnapshot1 {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        if (__typename == null) {
            throw IllegalStateException("__typename was not found")
        }
        // Rewind so the Snapshot fragment sees all fields of this object.
        reader.rewind()
        val snapshotjson = SnapshotAdapters.SnapshotAdapter.fromJson(reader, customScalarAdapters)

        return NgpProgressSaveSlotMutation.CurrentSnapshot1(
                __typename,

                snapshotjson,

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlotMutation.CurrentSnapshot1
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        SnapshotAdapters.SnapshotAdapter.toJson(writer, customScalarAdapters, value.snapshot)
    }
}
