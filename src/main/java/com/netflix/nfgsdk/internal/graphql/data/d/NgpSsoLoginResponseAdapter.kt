/*
 * Parses and writes the SSO login mutation's data, whose single field ngpSSOLogin is decoded by a
 * nested outcome adapter. The outcome adapter first scans its object for __typename and rewinds.
 * It then reads the account for a success type, or the cause and localized text for a failure
 * type, so each known typename fills at most one of its two on* members. The account adapter also
 * reads __typename and rewinds, so the AccountFields fragment adapter can read the same object
 * from the start. Rewinding works because every rewinding adapter is wrapped in obj(true), which
 * buffers the object first.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation
import com.netflix.nfgsdk.internal.graphql.data.a.NgpSsoLoginFailureCause
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFieldsAdapters

/**
 * Response adapter of the SSO login mutation: the ngpSSOLogin outcome is a success with the account
 * or a failure with its cause, told apart by __typename.
 */
object NgpSsoLoginResponseAdapter : Adapter<NgpSsoLoginMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSsoLoginMutation.Data {
        var login: NgpSsoLoginMutation.NgpSSOLogin? = null
        while (true) {
            // selectName returns 0 for ngpSSOLogin, skips any other key, and returns -1 once the
            // object has no more fields. A missing ngpSSOLogin therefore yields Data(null).
            when (reader.selectName(listOf("ngpSSOLogin"))) {
                // obj(true) buffers the outcome object so that OutcomeAdapter can rewind it, and
                // nullable() turns a JSON null into a null outcome.
                0 -> login = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return NgpSsoLoginMutation.Data(login)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpSsoLoginMutation.Data) {
        writer.name("ngpSSOLogin")
        OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpSSOLogin)
    }

    private object OutcomeAdapter : Adapter<NgpSsoLoginMutation.NgpSSOLogin> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSsoLoginMutation.NgpSSOLogin {
            var typename: String? = null
            // The loop reads to the end of the object and keeps the last __typename seen, because
            // the key may come after other fields.
            while (reader.selectName(listOf("__typename")) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            checkNotNull(typename) { "__typename was not found" }
            // Rewinding returns the reader to the object's first field, so the success branch can
            // scan the object again for account.
            reader.rewind()
            // Example: __typename NGPSSOLoginSuccess enters this branch, while NGPSSOLoginFailure
            // skips it and leaves success null.
            val success = if (possibleTypes("NGPSSOLoginSuccess").evaluate(customScalarAdapters.variables(), typename)) {
                var account: NgpSsoLoginMutation.Account? = null
                while (reader.selectName(listOf("account")) == 0) {
                    account = AccountAdapter.obj(true).fromJson(reader, customScalarAdapters)
                }
                // A success object without an account key fails here with a NullPointerException
                // from !!, because account is required.
                NgpSsoLoginMutation.OnNGPSSOLoginSuccess(account!!)
            } else null
            // A second rewind lets the failure branch also start from the first field, however far
            // the success branch read.
            reader.rewind()
            val failure = if (possibleTypes("NGPSSOLoginFailure").evaluate(customScalarAdapters.variables(), typename)) {
                var cause: NgpSsoLoginFailureCause? = null
                var text: NgpSsoLoginMutation.LocalizedString? = null
                while (true) {
                    when (reader.selectName(listOf("cause", "localizedString"))) {
                        // cause is mapped from its raw string by fromRawValue. If cause is
                        // missing, the !! below throws when the failure member is built.
                        0 -> cause = NgpSsoLoginFailureCause.fromRawValue(reader.nextString()!!)
                        // localizedString may be absent or null, and text then stays null.
                        1 -> text = TextAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                NgpSsoLoginMutation.OnNGPSSOLoginFailure(cause!!, text)
            } else null
            return NgpSsoLoginMutation.NgpSSOLogin(typename, success, failure)
        }

        /**
         * Writes __typename first, then only the fields of whichever on* member is non-null. If
         * neither is set, the object holds only __typename.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpSsoLoginMutation.NgpSSOLogin) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onNGPSSOLoginSuccess?.let {
                writer.name("account")
                AccountAdapter.obj(true).toJson(writer, customScalarAdapters, it.account)
            }
            value.onNGPSSOLoginFailure?.let {
                writer.name("cause")
                // The cause is written as its raw string, which is the form that fromRawValue
                // reads back.
                writer.value(it.cause.rawValue)
                writer.name("localizedString")
                TextAdapter.obj().nullable().toJson(writer, customScalarAdapters, it.localizedString)
            }
        }
    }

    private object AccountAdapter : Adapter<NgpSsoLoginMutation.Account> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSsoLoginMutation.Account {
            var typename: String? = null
            while (reader.selectName(listOf("__typename")) == 0) {
                // Uses the same scan-then-rewind pattern as the outcome: __typename is required,
                // and AccountFields reads the whole object again after the rewind.
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            reader.rewind()
            return NgpSsoLoginMutation.Account(checkNotNull(typename) { "__typename was not found" },
                AccountFieldsAdapters.AccountFieldsAdapter.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpSsoLoginMutation.Account) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment's fields are written into the same object right after __typename, not
            // into a nested object.
            AccountFieldsAdapters.AccountFieldsAdapter.toJson(writer, customScalarAdapters, value.accountFields)
        }
    }

    private object TextAdapter : Adapter<NgpSsoLoginMutation.LocalizedString> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpSsoLoginMutation.LocalizedString {
            var value: String? = null
            while (reader.selectName(listOf("value")) == 0) {
                // value is nullable, and an absent key also leaves it null. No rewind is needed
                // here, which is why this adapter is used with an unbuffered obj().
                value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            }
            return NgpSsoLoginMutation.LocalizedString(value)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpSsoLoginMutation.LocalizedString) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }
}
