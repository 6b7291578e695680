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
import com.netflix.nfgsdk.internal.graphql.data.fragment.ServerError
import com.netflix.nfgsdk.internal.graphql.data.values.AuthFailureError
import com.netflix.nfgsdk.internal.graphql.data.values.JSONException
import com.netflix.nfgsdk.internal.graphql.data.values.NetworkError
import com.netflix.nfgsdk.internal.graphql.data.values.ResourceLocationType
import com.netflix.nfgsdk.internal.graphql.data.values.valueOf

/**
 * Tracks retries for one request. Each failure adds timeout × multiplier to the timeout, so with
 * multiplier 1.0 it doubles. With the defaults, attempts run at 2500, 5000 and 10000 ms, and the
 * third failure is rethrown with the timeout already at 20000.
 */
class RetryPolicy @JvmOverloads constructor(private var currentTimeout: Int = DEFAULT_TIMEOUT_MS) : com.android.volley.RetryPolicy {

    private var retryCount = 0
    private val maxRetries = DEFAULT_MAX_RETRIES
    private val backoffMultiplier = DEFAULT_BACKOFF_MULT

    /**
     * Current timeout in ms; every reported failure grows it.
     */
    override fun getCurrentTimeout(): Int {
        return currentTimeout
    }

    /**
     * Number of failures reported so far, including one that was rethrown.
     */
    override fun getCurrentRetryCount(): Int {
        return retryCount
    }

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // Count and timeout change before the check, so a rethrown failure still leaves both
        // advanced.
        retryCount++
        currentTimeout = (currentTimeout + currentTimeout * backoffMultiplier).toInt()

        if (!needsRetry()) {
            throw error
        }
    }

    override fun toString(): String {
        // Format: identity hash, retries so far / max retries, current timeout in ms.
        return String.format("${this.javaClass.simpleName}: %d, %d / %d [%dms]", hashCode(), retryCount, maxRetries, currentTimeout)
    }

    /**
     * The bound is inclusive: with maxRetries 2 the first two failures are retried and the third
     * is rethrown.
     */
    private fun needsRetry(): Boolean = retryCount <= maxRetries

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 2500
        private const val DEFAULT_MAX_RETRIES = 2
        private const val DEFAULT_BACKOFF_MULT = 1.0f
    }

    /**
     * Maps the object holding the nullable ngpProgress_deleteSlot result.
     */
    object DeleteSlotAdapter: Adapter<NetworkError> {
        private val names = listOf("ngpProgress_deleteSlot")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NetworkError {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NetworkError) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError {
            var _deleteSlot: JSONException? = null
            // Any index other than 0 ends the object. A missing field leaves the result null
            // rather than failing.
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        // obj(true) buffers the nested object, because SlotResultAdapter calls
                        // rewind() to read that same object more than once.
                        _deleteSlot = SlotResultAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    }
                    else -> return NetworkError(_deleteSlot)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkError) {
            writer.name("ngpProgress_deleteSlot")
            SlotResultAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.AuthFailureError())
        }
    }

    /**
     * Polymorphic result. __typename decides whether the conflict part or the success part is
     * filled; for any other typename both stay null.
     */
    object SlotResultAdapter: Adapter<JSONException> {
        private val names = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): JSONException {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: JSONException) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JSONException {
            var __typename: String? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> break }
            }
            // __typename is required because it selects the branches below. Without it, reading
            // fails with IllegalStateException.
            check(__typename != null) {
                "__typename was not found"
            }
            // Returns to the start of the object so the type-specific adapter reads its fields
            // from the beginning. This relies on the buffering set up by obj(true).
            reader.rewind()
            var conflict: ResourceLocationType? = null
            if(possibleTypes("NGPProgress_SlotConflictError").evaluate(customScalarAdapters.variables(), __typename)) {
                conflict = CurrentSnapshotAdapter.read(reader, customScalarAdapters)
            }
            // A second rewind is needed because the conflict branch may have consumed the object.
            reader.rewind()
            var success: AuthFailureError? = null
            if(possibleTypes("NGPProgress_DeleteSlotSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                success = SlotSnapshotAdapter.read(reader, customScalarAdapters)
            }
            return JSONException(__typename, conflict, success)
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JSONException) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            // The parts are written into the same object after __typename, with no field name of
            // their own, just as read() takes them from the one object.
            if(value.AuthFailureError() != null) {
                CurrentSnapshotAdapter.write(writer, customScalarAdapters, value.AuthFailureError()!!)
            }
            if(value.values() != null) {
                SlotSnapshotAdapter.write(writer, customScalarAdapters, value.values()!!)
            }
        }
    }

    object CurrentSnapshotAdapter: Adapter<ResourceLocationType> {
        private val names = listOf("currentSnapshot")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ResourceLocationType {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: ResourceLocationType) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceLocationType {
            var _currentSnapshot: valueOf? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        // Buffered for the same reason as above: ConnectionErrorAdapter rewinds. A
                        // JSON null snapshot is accepted.
                        _currentSnapshot = ConnectionErrorAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    }
                    else -> return ResourceLocationType(_currentSnapshot)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceLocationType) {
            writer.name("currentSnapshot")
            ConnectionErrorAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }

    object ConnectionErrorAdapter: Adapter<valueOf> {
        private val names = listOf("__typename")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): valueOf {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: valueOf) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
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
            // Rewinds so the ServerError fragment reads the whole object, including the __typename
            // already passed.
            reader.rewind()
            val connectionError = ServerError.AuthFailureError.values(reader, customScalarAdapters)
            return valueOf(__typename, connectionError)
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.values())
            // The fragment fields are written inline, after __typename, into the same object.
            ServerError.AuthFailureError.AuthFailureError(writer, customScalarAdapters, value.valueOf())
        }
    }

    object SlotSnapshotAdapter: Adapter<AuthFailureError> {
        private val names = listOf("slotClientId", "lastSnapshotId")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): AuthFailureError {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: AuthFailureError) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthFailureError {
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
                    else -> return AuthFailureError(_slotClientId!!, _lastSnapshotId!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthFailureError) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
            writer.name("lastSnapshotId")
            StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())
        }
    }
}
