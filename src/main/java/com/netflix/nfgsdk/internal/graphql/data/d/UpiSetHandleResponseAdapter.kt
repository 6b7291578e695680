/*
 * Parses and writes the set-handle mutation's data. The upiSetHandle outcome is read by learning
 * __typename in a full scan and then testing it against four type names, rewinding before each
 * test so every branch reads the buffered object from its first field. The success branch reads a
 * handle. Each of the three error branches reads the same alert shape through readAlert and
 * AlertAdapter, which carry the alert as a (typename, AlertFields) pair before it is wrapped into
 * the error's own Alert class. Writing reverses this by choosing the first non-null error alert.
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
import com.netflix.nfgsdk.internal.graphql.data.UpiSetHandleMutation
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapters.AlertFieldsAdapter

/**
 * Response adapter of the set-handle mutation: the outcome is the success with the new handle or
 * one of three errors, each with an alert; __typename decides which on* field is filled.
 */
object UpiSetHandleResponseAdapter : Adapter<UpiSetHandleMutation.Data> {
    /**
     * Returns once selectName reports the end of the object; a missing upiSetHandle leaves the
     * outcome null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.Data {
        var outcome: UpiSetHandleMutation.UpiSetHandle? = null
        while (true) {
            when (reader.selectName(listOf("upiSetHandle"))) {
                0 -> outcome = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return UpiSetHandleMutation.Data(outcome)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.Data) {
        writer.name("upiSetHandle")
        OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.upiSetHandle)
    }

    /**
     * Consumes the whole current object, keeping the last __typename, and throws
     * IllegalStateException when none appears. Callers rewind afterwards.
     */
    private fun readTypename(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String {
        var typename: String? = null
        while (reader.selectName(listOf("__typename")) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        return checkNotNull(typename) { "__typename was not found" }
    }

    /** The alert of an error member: its __typename and the alertFields fragment read from the same object. */
    private fun readAlert(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Pair<String, AlertFields>? {
        // Stays null when the alert key is missing or holds JSON null, and the error member is
        // then built with a null alert.
        var alert: Pair<String, AlertFields>? = null
        while (reader.selectName(listOf("alert")) == 0) {
            // obj(true) buffers the alert object because AlertAdapter rewinds it after reading
            // __typename.
            alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        }
        return alert
    }

    private object AlertAdapter : Adapter<Pair<String, AlertFields>> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Pair<String, AlertFields> {
            val typename = readTypename(reader, customScalarAdapters)
            // Rewinding lets AlertFieldsAdapter read title, errorCode and the other keys from the
            // same object that held __typename.
            reader.rewind()
            return typename to AlertFieldsAdapter.fromJson(reader, customScalarAdapters)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Pair<String, AlertFields>) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.first)
            AlertFieldsAdapter.toJson(writer, customScalarAdapters, value.second)
        }
    }

    private object OutcomeAdapter : Adapter<UpiSetHandleMutation.UpiSetHandle> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.UpiSetHandle {
            val typename = readTypename(reader, customScalarAdapters)
            // Each test rewinds first, so none of the four branches depends on where the previous
            // one stopped reading. The rewind happens even when a test fails.
            fun matches(type: String): Boolean {
                reader.rewind()
                return possibleTypes(type).evaluate(customScalarAdapters.variables(), typename)
            }
            // Example: __typename UPIHandleModerationError fails this test and the validation
            // test, fills moderation through readAlert, and then fails the unavailable test, so
            // only moderation is non-null.
            val success = if (matches("UPISetHandleSuccess")) {
                var handle: UpiSetHandleMutation.Handle? = null
                while (reader.selectName(listOf("handle")) == 0) {
                    // Handle needs no rewind, so its adapter is wrapped in obj() without
                    // buffering.
                    handle = HandleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                }
                UpiSetHandleMutation.OnUPISetHandleSuccess(handle)
            } else null
            // The error member is created even when readAlert returns null, and it carries the
            // typename. The pair becomes Alert here, and Alert1 and Alert2 below.
            val validation = if (matches("UPIHandleValidationError")) readAlert(reader, customScalarAdapters)
                .let { UpiSetHandleMutation.OnUPIHandleValidationError(typename, it?.let { a -> UpiSetHandleMutation.Alert(a.first, a.second) }) } else null
            val moderation = if (matches("UPIHandleModerationError")) readAlert(reader, customScalarAdapters)
                .let { UpiSetHandleMutation.OnUPIHandleModerationError(typename, it?.let { a -> UpiSetHandleMutation.Alert1(a.first, a.second) }) } else null
            val unavailable = if (matches("UPIHandleUnavailableError")) readAlert(reader, customScalarAdapters)
                .let { UpiSetHandleMutation.OnUPIHandleUnavailableError(typename, it?.let { a -> UpiSetHandleMutation.Alert2(a.first, a.second) }) } else null
            return UpiSetHandleMutation.UpiSetHandle(typename, success, validation, moderation, unavailable)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.UpiSetHandle) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onUPISetHandleSuccess?.let {
                writer.name("handle")
                HandleAdapter.obj().nullable().toJson(writer, customScalarAdapters, it.handle)
            }
            // Takes the alert of the first error member whose alert is non-null, in the order
            // validation, moderation, unavailable. The result is null if none has one.
            val alert = value.onUPIHandleValidationError?.alert?.let { it.__typename to it.alertFields }
                ?: value.onUPIHandleModerationError?.alert?.let { it.__typename to it.alertFields }
                ?: value.onUPIHandleUnavailableError?.alert?.let { it.__typename to it.alertFields }
            // An alert key is written whenever there is no success member. Its value is JSON null
            // if no error member had an alert, which includes a typename that matched no member.
            if (value.onUPISetHandleSuccess == null) {
                writer.name("alert")
                AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, alert)
            }
        }
    }

    private object HandleAdapter : Adapter<UpiSetHandleMutation.Handle> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation.Handle {
            var typename: String? = null
            var fullHandle: String? = null
            while (true) {
                when (reader.selectName(listOf("__typename", "fullHandle"))) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // fullHandle may be null or absent. __typename must be present, or !! throws
                    // when the object ends.
                    1 -> fullHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> return UpiSetHandleMutation.Handle(typename!!, fullHandle)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation.Handle) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("fullHandle")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullHandle)
        }
    }
}
