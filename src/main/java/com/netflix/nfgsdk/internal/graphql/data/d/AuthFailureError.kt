/*
 * Holds two separate pieces of logic: a class that pulls a numeric duration and an embedded JSON
 * object out of a raw JSON string, and a set of Apollo adapters that convert the NgpLoginMutation
 * response between JSON and its Kotlin classes. Reading starts in NgpLoginAdapter, which hands the
 * ngpLogin object to ResultAdapter. ResultAdapter reads __typename, then rewinds the buffered
 * object so AccountAdapter or CauseAdapter can read it again, depending on which type condition
 * matches. AccountAdapter passes the account object to TypenameFragmentAdapter, which rewinds once
 * more for AccountFieldsAdapter. Writing walks the same chain in the same order.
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
import org.json.JSONObject

/**
 * Parsing happens once in init, so both properties are fixed after construction. Any exception
 * there is swallowed, and whatever was assigned before it stays.
 */
class AuthFailureError(
    private val jsonData: String?
) {
    private val durationKey = "duration"
    private val payloadKey = "payload"

    /**
     * Zero when the input is null, has no duration key, or cannot be parsed as JSON at all.
     * optLong also falls back to zero for values it cannot convert.
     */
    var duration: Long = 0
        private set
    /**
     * Null unless the payload key holds an object, or a string that itself parses as a JSON
     * object.
     */
    var payload: JSONObject? = null
        private set

    /**
     * The no-argument form delegates with null, which gives duration 0 and payload null.
     */
    private constructor() : this(null)

    init {
        try {
            // A null input skips parsing entirely and keeps the defaults.
            jsonData?.let {
                val json = JSONObject(it)
                if (json.has(durationKey)) {
                    duration = json.optLong(durationKey)
                }
                if (json.has(payloadKey)) {
                    // The payload may arrive either as an object or as a JSON-encoded string
                    payload = json.optJSONObject(payloadKey) ?: kotlin.run {
                        // Reached only when the value is not a JSON object. For example,
                        // {"duration":30,"payload":"x"} sets duration to 30, then JSONObject("x")
                        // throws; the catch below swallows it, so payload stays null while
                        // duration keeps 30.
                        val payloadString = json.getString(payloadKey)
                        JSONObject(payloadString)
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed data leaves the defaults in place
        }
    }

    object NgpLoginAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data> {
        /**
         * selectName returns an index into this list, so the when branch numbers below must follow
         * its order.
         */
        private val names: List<String> = listOf("ngpLogin")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data,
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Expects the caller to have entered the data object already. The loop ends once
         * selectName reports no further listed field, and ngpLogin stays null if its key never
         * appears.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data {
            var ngpLogin: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin? = null

            while (true) {
                when (reader.selectName(names)) {
                    // obj(true) buffers the nested object so ResultAdapter.read can rewind over
                    // it, and nullable() turns a JSON null into a null ngpLogin.
                    0 -> ngpLogin = ResultAdapter.obj(true).nullable().fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data(ngpLogin)
        }

        /**
         * Always writes the ngpLogin key, emitting null when the value holds none.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Data,
        ) {
            writer.name("ngpLogin")
            ResultAdapter.obj(true).nullable().toJson(writer,
                customScalarAdapters, value.ngpLogin)
        }
    }

    object ResultAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin,
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Makes several passes over one buffered object. The first pass only picks out __typename,
         * and each later pass starts from the beginning for one type-condition adapter.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin {
            var __typename: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    0 -> __typename = StringAdapter.fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            // Throws IllegalStateException when the object has no __typename, because the type
            // conditions below cannot be evaluated without it.
            checkNotNull(__typename) {
                "__typename was not found"
            }

            // Re-read the same object for each type condition that matches
            reader.rewind()
            var onLoginSuccess: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess? = null
            // True only when __typename matches LoginSuccess. For __typename "LoginFailure" this
            // block is skipped, onLoginSuccess stays null and only the next block fills
            // onLoginFailure.
            if (possibleTypes("LoginSuccess").evaluate(customScalarAdapters.variables(), __typename)) {
                onLoginSuccess = AccountAdapter.read(reader, customScalarAdapters)
            }

            // The previous pass may have consumed fields, so the reader returns to the start
            // before the failure adapter reads.
            reader.rewind()
            var onLoginFailure: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure? = null
            if (possibleTypes("LoginFailure").evaluate(customScalarAdapters.variables(), __typename)) {
                onLoginFailure = CauseAdapter.read(reader, customScalarAdapters)
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin(__typename,
                onLoginSuccess, onLoginFailure)
        }

        /**
         * Writes __typename, then the fields of each non-null fragment directly into the same
         * object, so the output is flat rather than nested per type condition.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.NgpLogin,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            if (value.onLoginSuccess != null) {
                AccountAdapter.write(writer, customScalarAdapters, value.onLoginSuccess)
            }

            if (value.onLoginFailure != null) {
                CauseAdapter.write(writer, customScalarAdapters, value.onLoginFailure)
            }
        }
    }

    object AccountAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess> {
        private val names: List<String> = listOf("account")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess,
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Called by ResultAdapter on the rewound ngpLogin object, where selectName skips unrelated
         * fields. account must be present, because the !! below throws otherwise.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess {
            var account: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account? = null

            while (true) {
                when (reader.selectName(names)) {
                    // Buffered so TypenameFragmentAdapter can rewind over the account object.
                    // Unlike ngpLogin, this adapter is not wrapped in nullable().
                    0 -> account = TypenameFragmentAdapter.obj(true).fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess(account!!)
        }

        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginSuccess,
        ) {
            // The account key is written unconditionally, since OnLoginSuccess always carries an
            // account.
            writer.name("account")
            TypenameFragmentAdapter.obj(true).toJson(writer, customScalarAdapters,
                value.account)
        }
    }

    object TypenameFragmentAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account> {
        private val names: List<String> = listOf("__typename")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account,
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Reads __typename first, then rewinds so AccountFieldsAdapter reads the whole account
         * object from its start, including fields the first pass skipped.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account {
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

            reader.rewind()
            // The result becomes the accountFields member of Account, the member that write reads
            // back.
            val onAuthFailureError =
                com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFieldsAdapters.AccountFieldsAdapter.fromJson(reader,
                    customScalarAdapters)

            return com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account(__typename,
                onAuthFailureError)
        }

        /**
         * Emits __typename before delegating, so the fragment's fields follow it inside the object
         * the caller has already opened.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.Account,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFieldsAdapters.AccountFieldsAdapter.toJson(writer,
                customScalarAdapters, value.accountFields)
        }
    }

    object CauseAdapter :
        Adapter<com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure> {
        /**
         * The order fixes the indices: cause is 0 and __typename is 1 in the when below.
         */
        private val names: List<String> = listOf("cause", "__typename")

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure {
            return read(reader, customScalarAdapters)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure,
        ) {
            write(writer, customScalarAdapters, value)
        }

        /**
         * Both fields may appear in either order. If either is still missing after the loop, the
         * !! in the return throws NullPointerException.
         */
        fun read(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure {
            var cause: com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause? = null
            var __typename: String? = null

            while (true) {
                when (reader.selectName(names)) {
                    // Decoding the cause value is left entirely to LoginFailureCauseAdapter.
                    0 -> cause = com.netflix.nfgsdk.internal.graphql.data.a.b.LoginFailureCauseAdapter.fromJson(reader,
                        customScalarAdapters)
                    1 -> __typename = StringAdapter.fromJson(reader,
                        customScalarAdapters)
                    else -> break
                }
            }

            return com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure(cause!!,
                __typename!!)
        }

        /**
         * Writes both keys unconditionally, cause first, into the ngpLogin object that
         * ResultAdapter has already opened and partly filled.
         */
        fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation.OnLoginFailure,
        ) {
            writer.name("cause")
            com.netflix.nfgsdk.internal.graphql.data.a.b.LoginFailureCauseAdapter.toJson(writer,
                customScalarAdapters, value.cause)
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
    }
}
