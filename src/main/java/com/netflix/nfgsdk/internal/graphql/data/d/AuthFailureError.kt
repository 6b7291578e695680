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
import org.json.JSONObject

/**
 * Parses an optional JSON string. Absent fields keep their defaults: duration 0 and payload null.
 */
class AuthFailureError(
    private val jsonData: String?
) {
    private val durationKey = "duration"
    private val payloadKey = "payload"

    var duration: Long = 0
        private set
    var payload: JSONObject? = null
        private set

    /**
     * An instance made with no arguments skips parsing and keeps both defaults.
     */
    private constructor() : this(null)

    init {
        try {
            jsonData?.let {
                val json = JSONObject(it)
                if (json.has(durationKey)) {
                    // optLong gives 0 when the value is not numeric, so "duration" present but
                    // non-numeric still reads as 0.
                    duration = json.optLong(durationKey)
                }
                if (json.has(payloadKey)) {
                    // The payload may arrive either as an object or as a JSON-encoded string
                    payload = json.optJSONObject(payloadKey) ?: kotlin.run {
                        // getString throws when "payload" is neither an object nor a string. The
                        // catch below then leaves payload null, but a duration already read is
                        // kept.
                        val payloadString = json.getString(payloadKey)
                        JSONObject(payloadString)
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed data leaves the defaults in place
        }
    }

    /**
     * Maps the single "ngpLogin" field. It is nullable, so an absent or null value gives null.
     */
    object NgpLoginAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf> {
        private val names: List<String> = listOf("ngpLogin")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf,
        ) {
            write(writer, customScalarAdapters, value)
        }

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf {
            var ngpLogin: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2? = null

            // Reading stops at the first selectName result other than a listed index. Index 0 is
            // the only case handled.
            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the nested object. ResultAdapter.read relies on that
                    // buffer to rewind and read it more than once.
                    0 -> ngpLogin = ResultAdapter.obj(true).nullable().fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf(ngpLogin)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.valueOf,
        ) {
            writer.name("ngpLogin")
            ResultAdapter.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.values())
        }
    }

    /**
     * Polymorphic result. The __typename field decides which type-condition reads run on the same
     * object.
     */
    object ResultAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2 {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2,
        ) {
            write(writer, customScalarAdapters, value)
        }

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2 {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            // A missing __typename throws IllegalStateException, because the type checks below
            // cannot run without it.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // Re-read the same object for each type condition that matches
            reader.rewind()
            var onLoginSuccess: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType? = null
            // If neither "LoginSuccess" nor "LoginFailure" matches __typename, both parts stay
            // null and only __typename is kept.
            if (possibleTypes("LoginSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                onLoginSuccess = AccountAdapter.read(reader, customScalarAdapters)
            }

            reader.rewind()
            var onLoginFailure: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException? = null
            if (possibleTypes("LoginFailure").evaluate(customScalarAdapters.variables(), __typename)) {
                onLoginFailure = CauseAdapter.read(reader, customScalarAdapters)
            }

            return com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2(__typename,
                onLoginSuccess, onLoginFailure)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.AuthFailureError_2,
        ) {
            // Fragment fields are written into the same object after __typename, with no nesting
            // of their own. The order mirrors read.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

            // Only non-null type-condition parts are written, so an unmatched type yields just
            // __typename.
            if (value.NetworkError() != null) {
                AccountAdapter.write(writer, customScalarAdapters, value.NetworkError())
            }

            if (value.values() != null) {
                CauseAdapter.write(writer, customScalarAdapters, value.values())
            }
        }
    }

    object AccountAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType> {
        private val names: List<String> = listOf("account")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType,
        ) {
            write(writer, customScalarAdapters, value)
        }

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType {
            var account: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> account = TypenameFragmentAdapter.obj(true).fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            // "account" is required here. If it is absent, the non-null assertion throws
            // NullPointerException.
            return com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType(account!!)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.ResourceLocationType,
        ) {
            writer.name("account")
            // The account object is written through the buffered wrapper, matching how read wraps
            // it.
            TypenameFragmentAdapter.obj(true).toJson(writer, customScalarAdapters,
                value.valueOf())
        }
    }

    object TypenameFragmentAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values,
        ) {
            write(writer, customScalarAdapters, value)
        }

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            checkNotNull(__typename) {
                "__typename was not found"
            }

            // Rewinding lets the fragment reader see __typename and the other fields from the
            // start of the object.
            reader.rewind()
            val onAuthFailureError =
                com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError.values_3.NetworkError(reader,
                    customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values(__typename,
                onAuthFailureError)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.values,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.AuthFailureError())

            // Fragment fields follow __typename in the same object, mirroring read.
            com.netflix.nfgsdk.internal.graphql.data.fragment.values.AuthFailureError.values_3.AuthFailureError(writer,
                customScalarAdapters, value.JSONException())
        }
    }

    object CauseAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException> {
        /**
         * Indices in read depend on this order: 0 is "cause" and 1 is "__typename". Reordering the
         * list changes which branch handles which field.
         */
        private val names: List<String> = listOf("cause", "__typename")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException,
        ) {
            write(writer, customScalarAdapters, value)
        }

        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException {
            var cause: com.netflix.nfgsdk.internal.graphql.data.a.logVDump? = null
            var __typename: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> cause = com.netflix.nfgsdk.internal.graphql.data.a.b.values.values.NetworkError(reader,
                        customScalarAdapters)
                    1 -> __typename = StringAdapter.fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            // Both fields are required. A missing "cause" or "__typename" throws
            // NullPointerException at these assertions.
            return com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException(cause!!,
                __typename!!)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.AuthFailureError.JSONException,
        ) {
            writer.name("cause")
            com.netflix.nfgsdk.internal.graphql.data.a.b.values.values.AuthFailureError(writer,
                customScalarAdapters, value.AuthFailureError())
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.NetworkError())
        }
    }
}
