package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NetworkError.NetworkError_2
import com.netflix.nfgsdk.internal.graphql.data.NetworkError.valueOf
import com.netflix.nfgsdk.internal.graphql.data.NetworkError.values
import java.net.HttpURLConnection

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
     * Shorthand for a fresh successful response: status 200 and notModified false.
     */
    constructor(data: ByteArray?, headers: MutableMap<String, String>?) : this(
        HttpURLConnection.HTTP_OK, data, headers, false
    )

    object SlotsAdapter: Adapter<valueOf> {
        private val names = listOf("ngpProgress_slots")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): valueOf {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: valueOf) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): valueOf {
            var _slots: List<values>? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        // Plain obj() without buffering is enough here, since none of the nested
                        // adapters rewind. Neither the list nor its elements may be JSON null.
                        _slots = SlotClientAdapter.obj().list().fromJson(reader, customScalarAdapters)
                    }
                    else -> return valueOf(_slots!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: valueOf) {
            writer.name("ngpProgress_slots")
            SlotClientAdapter.obj().list().toJson(writer, customScalarAdapters, value.values())
        }
    }

    object SlotClientAdapter: Adapter<values> {
        private val names = listOf("slotClientId", "currentSnapshot")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): values {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: values) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): values {
            var _slotClientId: String? = null
            var _currentSnapshot: NetworkError_2? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        _slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        // currentSnapshot is not nullable, so a JSON null here fails.
                        _currentSnapshot = IdAdapter.obj().fromJson(reader, customScalarAdapters)
                    }
                    else -> return values(_slotClientId!!, _currentSnapshot!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: values) {
            writer.name("slotClientId")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
            writer.name("currentSnapshot")
            IdAdapter.obj().toJson(writer, customScalarAdapters, value.AuthFailureError())
        }
    }

    object IdAdapter: Adapter<NetworkError_2> {
        private val names = listOf("id")
        override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): NetworkError_2 {
            return read(reader, adapters)
        }

        override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: NetworkError_2) {
            write(writer, adapters, value)
        }

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkError_2 {
            var _id: String? = null
            while (true) { val selectName = reader.selectName(names)
                when(selectName) {
                    0 -> {
                        _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> return NetworkError_2(_id!!)
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkError_2) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())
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
