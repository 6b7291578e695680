/*
 * Implements Volley's retry contract with a growing timeout. It also nests Apollo adapters that
 * convert the delete-slot mutation result between JSON and NgpProgressDeleteSlotMutation types.
 * Volley calls retry after each failed attempt; the policy raises its count, enlarges the timeout,
 * and rethrows the error once the allowed retries are used up. The adapter chain starts at
 * DeleteSlotAdapter, whose nullable object is resolved by __typename in SlotResultAdapter: the
 * reader is buffered so it can be rewound, and the same object is read again for each matching
 * inline fragment. A conflict fragment carries a nullable current snapshot, decoded by
 * ConnectionErrorAdapter through the shared snapshot fragment adapter.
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
import com.android.volley.VolleyError
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation
import com.netflix.nfgsdk.internal.graphql.data.fragment.SnapshotAdapters

class RetryPolicy @JvmOverloads constructor(private var currentTimeout: Int = DEFAULT_TIMEOUT_MS) : com.android.volley.RetryPolicy {

    private var retryCount = 0
    private val maxRetries = DEFAULT_MAX_RETRIES
    private val backoffMultiplier = DEFAULT_BACKOFF_MULT

    override fun getCurrentTimeout(): Int {
        return currentTimeout
    }

    override fun getCurrentRetryCount(): Int {
        return retryCount
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // The count and the timeout change before the check, so the timeout grows even on the call
        // that ends in a throw. With the defaults, the first retry gives count 1 and 5000 ms, the
        // second gives 2 and 10000 ms, and the third gives 3 and 20000 ms; since 3 > 2, the error
        // is then rethrown. toInt() drops any fractional milliseconds a different multiplier would
        // produce.
        retryCount++
        currentTimeout = (currentTimeout + currentTimeout * backoffMultiplier).toInt()

        if (!needsRetry()) {
            throw error
        }
    }

    override fun toString(): String {
        // Produces the class name, hash code, retries used, maximum retries and current timeout,
        // e.g. "RetryPolicy: 12345, 1 / 2 [5000ms]".
        return String.format("${this.javaClass.simpleName}: %d, %d / %d [%dms]", hashCode(), retryCount, maxRetries, currentTimeout)
    }

    /**
     * The bound is inclusive: with maxRetries 2, counts 1 and 2 let Volley try again and count 3
     * ends it, so a request is attempted at most three times.
     */
    private fun needsRetry(): Boolean = retryCount <= maxRetries

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 2500
        private const val DEFAULT_MAX_RETRIES = 2
        /**
         * A multiplier of 1.0 adds the whole current timeout on each retry, which doubles it.
         */
        private const val DEFAULT_BACKOFF_MULT = 1.0f
    }

    object DeleteSlotAdapter: Adapter<NgpProgressDeleteSlotMutation.Data> {
        private val names = listOf("ngpProgress_deleteSlot")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.Data {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.Data) {
            write(writer, adapters, value)
        }

        /**
         * The root field may be absent or JSON null; there is no !! here, so Data receives null in
         * either case.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.Data {
            var _deleteSlot: NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        // obj(true) buffers the whole object before SlotResultAdapter reads it,
                        // which is what lets that adapter call reader.rewind(). nullable() turns a
                        // JSON null into null without calling the inner adapter.
                        _deleteSlot = SlotResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    }
                    else -> return NgpProgressDeleteSlotMutation.Data(_deleteSlot)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.Data) {
            writer.name("ngpProgress_deleteSlot")
            SlotResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProgress_deleteSlot)
        }
    }

    object SlotResultAdapter: Adapter<NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot> {
        private val names = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot {
            var __typename: String? = null
            // The first pass only collects __typename; the fragment fields are read after the
            // rewind.
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> break }
            }
            // A response without __typename cannot be matched to a fragment, so this throws
            // IllegalStateException rather than picking a branch.
            check(__typename != null) {
                "__typename was not found"
            }
            // Each fragment read consumes the object from its start, so the reader goes back
            // before each one; the later rewind does the same for the success branch.
            reader.rewind()
            var conflict: NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError? = null
            // Only fragments whose type condition matches __typename are read. For example,
            // __typename NGPProgress_DeleteSlotSuccess leaves conflict null and fills success, and
            // a typename that matches neither yields both null.
            if(possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(), __typename)) {
                // Calls read directly instead of fromJson through obj(), because the fragment's
                // fields sit in the same JSON object as __typename and no nested braces are
                // opened.
                conflict = CurrentSnapshotAdapter.read(reader, customScalarAdapters)
            }
            reader.rewind()
            var success: NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess? = null
            if(possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                success = SlotSnapshotAdapter.read(reader, customScalarAdapters)
            }
            return NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot(__typename, conflict, success)
        }

        /**
         * Writes __typename, then the fields of whichever fragments are present, into the same
         * object, flattening the inline fragments back into one JSON object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.NgpProgress_deleteSlot) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            if(value.onNGPProgress_SlotConflictError != null) {
                CurrentSnapshotAdapter.write(writer, customScalarAdapters, value.onNGPProgress_SlotConflictError!!)
            }
            if(value.onNGPProgress_DeleteSlotSuccess != null) {
                SlotSnapshotAdapter.write(writer, customScalarAdapters, value.onNGPProgress_DeleteSlotSuccess!!)
            }
        }
    }

    object CurrentSnapshotAdapter: Adapter<NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError> {
        private val names = listOf("currentSnapshot")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError {
            // No !! on return, so a missing or JSON-null currentSnapshot gives a conflict with a
            // null snapshot.
            var _currentSnapshot: NgpProgressDeleteSlotMutation.CurrentSnapshot? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        // obj(true) buffers the snapshot object so that ConnectionErrorAdapter can
                        // rewind within it.
                        _currentSnapshot = ConnectionErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    }
                    else -> return NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError(_currentSnapshot)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.OnNGPProgress_SlotConflictError) {
            writer.name("currentSnapshot")
            ConnectionErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    object ConnectionErrorAdapter: Adapter<NgpProgressDeleteSlotMutation.CurrentSnapshot> {
        private val names = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.CurrentSnapshot {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.CurrentSnapshot) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.CurrentSnapshot {
            var __typename: String? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> break }
            }
            check(__typename != null) {
                "__typename was not found"
            }
            // Rewinds so the snapshot fragment reads the whole object, including the __typename
            // already passed.
            reader.rewind()
            // The fragment adapter reads from the same reader, so its fields come from this object
            // rather than from a nested one.
            val connectionError = SnapshotAdapters.SnapshotAdapter.fromJson(reader, customScalarAdapters)
            return NgpProgressDeleteSlotMutation.CurrentSnapshot(__typename, connectionError)
        }

        /**
         * Mirrors read: __typename first, then the fragment's fields written into the same object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.CurrentSnapshot) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            SnapshotAdapters.SnapshotAdapter.toJson(writer, customScalarAdapters, value.snapshot)
        }
    }

    object SlotSnapshotAdapter: Adapter<NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess> {
        private val names = listOf("slotClientId", "lastSnapshotId")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess) {
            write(writer, adapters, value)
        }

        /**
         * Both ids are required for the success branch; a missing one throws at the !! on return.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess {
            var _slotClientId: String? = null
            var _lastSnapshotId: String? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        _slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        _lastSnapshotId = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> return NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess(_slotClientId!!, _lastSnapshotId!!)
                }
            }
        }

        /**
         * Writes only the two names and values; the enclosing object comes from
         * SlotResultAdapter's object, since that adapter calls write directly without obj().
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation.OnNGPProgress_DeleteSlotSuccess) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
            writer.name("lastSnapshotId")
            StringAdapter.toJson(writer, customScalarAdapters, value.lastSnapshotId)
        }
    }
}
