/*
 * Holds the outcome of an HTTP call (status code, body bytes, headers and a 304 flag). It also
 * nests three Apollo adapters that convert the slot-id query result between JSON and
 * NgpProgressGetSlotIdsQuery types. Parsing runs top down: SlotsAdapter reads the root field as a
 * list of objects and hands each one to SlotClientAdapter, which hands its snapshot object to
 * IdAdapter. Writing follows the same chain. Each read loop takes fields in whatever order the
 * JSON gives them and returns once selectName yields an index outside its name list, so a repeated
 * key keeps its last value.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressGetSlotIdsQuery
import java.net.HttpURLConnection

/**
 * Plain mutable holder: every field is a public var, so a caller may use the no-argument
 * constructor and fill the fields afterwards instead of passing them in.
 */
class HttpResult {
    /** Response HTTP status code.  */
    var statusCode = 0
    /** Response body.  */
    var data: ByteArray? = null
    /** Response HTTP headers.  */
    var headers: MutableMap<String, String>? = null

    /** True if the server returned a 304 (Not Modified).  */
    var notModified: Boolean = false

    constructor() {}

    constructor(
        statusCode: Int, data: ByteArray?, headers: MutableMap<String, String>?,
        notModified: Boolean
    ) {
        this.statusCode = statusCode
        this.data = data
        this.headers = headers
        this.notModified = notModified
    }

    /**
     * Shorthand for a fresh successful response: HttpResult(bytes, map) gives statusCode 200
     * (HttpURLConnection.HTTP_OK) and notModified false.
     */
    constructor(data: ByteArray?, headers: MutableMap<String, String>?) : this(
        HttpURLConnection.HTTP_OK, data, headers, false
    )

    object SlotsAdapter: Adapter<NgpProgressGetSlotIdsQuery.Data> {
        private val names = listOf("ngpProgress_slots")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.Data {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.Data) {
            write(writer, adapters, value)
        }

        // The root field is required: if the object ends without ngpProgress_slots, _slots is
        // still null and the !! throws a NullPointerException instead of returning partial data.
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.Data {
            var _slots: List<NgpProgressGetSlotIdsQuery.NgpProgress_slot>? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        // list() walks the JSON array, and obj() opens and closes each element's
                        // braces around SlotClientAdapter, whose read only handles the names and
                        // values inside.
                        _slots = SlotClientAdapter.obj().list().fromJson(reader, customScalarAdapters)
                    }
                    else -> return NgpProgressGetSlotIdsQuery.Data(_slots!!)
                }
            }
        }

        // Writes only the name and value; the enclosing begin and end of the object come from
        // whatever wraps this adapter, as obj() does for the nested adapters.
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.Data) {
            writer.name("ngpProgress_slots")
            SlotClientAdapter.obj().list().toJson(writer, customScalarAdapters, value.ngpProgress_slots)
        }
    }

    object SlotClientAdapter: Adapter<NgpProgressGetSlotIdsQuery.NgpProgress_slot> {
        private val names = listOf("slotClientId", "currentSnapshot")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.NgpProgress_slot {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.NgpProgress_slot) {
            write(writer, adapters, value)
        }

        /**
         * Both fields are required, and a missing one throws at the !! on return. currentSnapshot
         * must be a JSON object, which is parsed by IdAdapter wrapped in obj().
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.NgpProgress_slot {
            var _slotClientId: String? = null
            var _currentSnapshot: NgpProgressGetSlotIdsQuery.CurrentSnapshot? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        _slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        _currentSnapshot = IdAdapter.obj().fromJson(reader, customScalarAdapters)
                    }
                    else -> return NgpProgressGetSlotIdsQuery.NgpProgress_slot(_slotClientId!!, _currentSnapshot!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.NgpProgress_slot) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
            writer.name("currentSnapshot")
            IdAdapter.obj().toJson(writer, customScalarAdapters, value.currentSnapshot)
        }
    }

    object IdAdapter: Adapter<NgpProgressGetSlotIdsQuery.CurrentSnapshot> {
        private val names = listOf("id")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.CurrentSnapshot {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.CurrentSnapshot) {
            write(writer, adapters, value)
        }

        /**
         * Builds a snapshot carrying only its id; if the object ends without an id, the !! throws.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressGetSlotIdsQuery.CurrentSnapshot {
            var _id: String? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> return NgpProgressGetSlotIdsQuery.CurrentSnapshot(_id!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressGetSlotIdsQuery.CurrentSnapshot) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }

    companion object {
        /**
         * Ignores the given exception and message.
         *
         * @param e The exception
         * @param message A message describing the exception
         * @param args String formatting arguments
         */
        @JvmStatic
        fun log(e: Throwable?, message: String?, vararg args: Any?) {
            /* No-op */
        }
    }
}
