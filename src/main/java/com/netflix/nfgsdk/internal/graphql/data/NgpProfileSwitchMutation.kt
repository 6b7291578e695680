/*
 * Defines the GraphQL mutation that switches to a target profile, optionally with a PIN, and
 * parses its union result. OutcomeAdapter reads __typename, rewinds and reads the success fields
 * if the type matches NGPProfileSwitchSuccess, then rewinds again and reads the failure fields if
 * it matches NGPProfileSwitchFailure. Both branches share one flat JSON object with __typename, so
 * these rewinds rely on the buffering that obj(true) in DataAdapter provides. FieldAdapter,
 * LocalizedStringAdapter and ProfileAdapter read the nested objects, and each toJson writes the
 * layout its fromJson reads.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.netflix.nfgsdk.internal.graphql.data.a.MutationType
import com.netflix.nfgsdk.internal.graphql.data.a.NgpProfileSwitchFailureReason

/**
 * Switches to the profile [profileGuid], with its PIN when it has one. Success carries the gamer
 * access token and profile ids; failure carries the reason, told apart by __typename.
 */
class NgpProfileSwitchMutation(val profileGuid: String, val profileAccessPin: String?) : Mutation<NgpProfileSwitchMutation.Data> {
    override fun id(): String = ""

    /**
     * Both type conditions sit in one selection, so a result carries the success fields, the
     * failure fields or neither, next to __typename. The guid variable is bound to the
     * targetProfileGuid argument.
     */
    override fun document(): String =
        "mutation NgpProfileSwitch(\$profileGuid: ID!, \$profileAccessPin: String) { ngpProfileSwitch(profileAccessPin: \$profileAccessPin, targetProfileGuid: \$profileGuid) { __typename ... on NGPProfileSwitchSuccess { accessToken { token } ngpProfile { id loggingId } ngpAuthenticatedUser { id } } ... on NGPProfileSwitchFailure { reason localizedString { value } } } }"

    override fun name(): String = "NgpProfileSwitch"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("profileGuid")
        StringAdapter.toJson(writer, customScalarAdapters, profileGuid)
        writer.name("profileAccessPin")
        // With no PIN, NullableStringAdapter writes JSON null, so the variable is still present in
        // the request.
        NullableStringAdapter.toJson(writer, customScalarAdapters, profileAccessPin)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type)
        .selections(com.netflix.nfgsdk.internal.graphql.data.c.NgpProfileSwitchSelections.ngpProfileSwitch())
        .build()

    data class Data(val ngpProfileSwitch: NgpProfileSwitch?) : Mutation.Data

    /**
     * At most one branch field is filled, chosen by __typename in OutcomeAdapter. A type matching
     * neither leaves both null.
     */
    data class NgpProfileSwitch(
        val __typename: String,
        val onNGPProfileSwitchSuccess: OnNGPProfileSwitchSuccess?,
        val onNGPProfileSwitchFailure: OnNGPProfileSwitchFailure?,
    )

    data class OnNGPProfileSwitchSuccess(
        val accessToken: AccessToken,
        val ngpProfile: NgpProfile,
        val ngpAuthenticatedUser: NgpAuthenticatedUser?,
    )

    data class AccessToken(val token: String)

    data class NgpProfile(val id: String, val loggingId: String)

    data class NgpAuthenticatedUser(val id: String)

    data class OnNGPProfileSwitchFailure(val reason: NgpProfileSwitchFailureReason, val localizedString: LocalizedString?)

    data class LocalizedString(val value: String?)

    object DataAdapter : Adapter<Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var outcome: NgpProfileSwitch? = null
            while (reader.selectName(listOf("ngpProfileSwitch")) == 0) {
                outcome = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            }
            return Data(outcome)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("ngpProfileSwitch")
            OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.ngpProfileSwitch)
        }
    }

    /** Reads the single string field [name] of a nested object. */
    private class FieldAdapter(private val name: String) : Adapter<String> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String {
            var value: String? = null
            while (reader.selectName(listOf(name)) == 0) {
                value = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // A nested object without the key throws NullPointerException here. Optional objects
            // wrap this adapter with nullable() instead.
            return value!!
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: String) {
            writer.name(name)
            StringAdapter.toJson(writer, customScalarAdapters, value)
        }
    }

    object LocalizedStringAdapter : Adapter<LocalizedString> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedString {
            var value: String? = null
            while (reader.selectName(listOf("value")) == 0) {
                value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            }
            return LocalizedString(value)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedString) {
            writer.name("value")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
    }

    object OutcomeAdapter : Adapter<NgpProfileSwitch> {
        /**
         * obj() reads each nested object holding its one named field. id is wrapped with
         * nullable(), so a JSON null ngpAuthenticatedUser becomes null.
         */
        private val token = FieldAdapter("token").obj()
        private val id = FieldAdapter("id").obj().nullable()
        private val text = LocalizedStringAdapter.obj().nullable()

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProfileSwitch {
            var typename: String? = null
            while (reader.selectName(listOf("__typename")) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // A result without __typename fails here with IllegalStateException before either
            // branch is read.
            checkNotNull(typename) { "__typename was not found" }
            // Going back to the start of the buffered object keeps branch fields that came before
            // __typename from being missed.
            reader.rewind()
            // possibleTypes checks the runtime __typename against the branch type. Example:
            // __typename "NGPProfileSwitchFailure" makes this false, so success stays null and
            // parsing goes on to the failure branch.
            val success = if (possibleTypes("NGPProfileSwitchSuccess").evaluate(customScalarAdapters.variables(), typename)) {
                var accessToken: String? = null
                var profile: NgpProfile? = null
                var user: String? = null
                while (true) {
                    // Unlisted keys, __typename included, are skipped. Once no listed key is left,
                    // selectName returns -1 and the loop breaks.
                    when (reader.selectName(listOf("accessToken", "ngpProfile", "ngpAuthenticatedUser"))) {
                        0 -> accessToken = token.fromJson(reader, customScalarAdapters)
                        1 -> profile = ProfileAdapter.obj().fromJson(reader, customScalarAdapters)
                        2 -> user = id.fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                // accessToken and ngpProfile must have been read, or !! throws
                // NullPointerException. ngpAuthenticatedUser may be absent.
                OnNGPProfileSwitchSuccess(AccessToken(accessToken!!), profile!!, user?.let { NgpAuthenticatedUser(it) })
            } else null
            // A second rewind is needed because the success loop above read the object to its end.
            reader.rewind()
            val failure = if (possibleTypes("NGPProfileSwitchFailure").evaluate(customScalarAdapters.variables(), typename)) {
                var reason: NgpProfileSwitchFailureReason? = null
                var localized: LocalizedString? = null
                while (true) {
                    when (reader.selectName(listOf("reason", "localizedString"))) {
                        // If the raw reason string reads as null, !! throws before it is
                        // converted.
                        0 -> reason = NgpProfileSwitchFailureReason.fromRawValue(reader.nextString()!!)
                        1 -> localized = text.fromJson(reader, customScalarAdapters)
                        else -> break
                    }
                }
                // A failure without a reason throws here. localizedString may be absent or null.
                OnNGPProfileSwitchFailure(reason!!, localized)
            } else null
            return NgpProfileSwitch(typename, success, failure)
        }

        /**
         * Only a branch that is not null is written, flat in the same object as __typename, so
         * fromJson can read the result back.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProfileSwitch) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onNGPProfileSwitchSuccess?.let {
                writer.name("accessToken")
                token.toJson(writer, customScalarAdapters, it.accessToken.token)
                writer.name("ngpProfile")
                ProfileAdapter.obj().toJson(writer, customScalarAdapters, it.ngpProfile)
                writer.name("ngpAuthenticatedUser")
                // A missing authenticated user is written as JSON null through the nullable id
                // adapter.
                id.toJson(writer, customScalarAdapters, it.ngpAuthenticatedUser?.id)
            }
            value.onNGPProfileSwitchFailure?.let {
                writer.name("reason")
                writer.value(it.reason.rawValue)
                writer.name("localizedString")
                text.toJson(writer, customScalarAdapters, it.localizedString)
            }
        }
    }

    object ProfileAdapter : Adapter<NgpProfile> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProfile {
            var id: String? = null
            var loggingId: String? = null
            while (true) {
                // Unknown keys are skipped. When neither key is left the method returns, and a
                // missing id or loggingId throws at !!.
                when (reader.selectName(listOf("id", "loggingId"))) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> loggingId = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> return NgpProfile(id!!, loggingId!!)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProfile) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("loggingId")
            StringAdapter.toJson(writer, customScalarAdapters, value.loggingId)
        }
    }
}
