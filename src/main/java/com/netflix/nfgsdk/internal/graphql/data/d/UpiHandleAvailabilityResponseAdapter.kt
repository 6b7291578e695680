/*
 * Parses and writes the handle-availability query's data. The upiHandleAvailability outcome learns
 * its __typename through a full scan, rewinds, and then reads localizedDescription for an
 * available handle or alert for an unavailable one. All three nested adapters share the
 * readTypename helper, which requires __typename in each object. Each nested adapter is used
 * inside obj(true), which buffers the object so the rewind after readTypename can replay it. The
 * description and alert adapters then pass the rewound reader to the LocalizedStringFields and
 * AlertFields fragment adapters.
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
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapters.AlertFieldsAdapter
import com.netflix.nfgsdk.internal.graphql.data.fragment.LocalizedStringFieldsAdapters.ErrorInfoAdapter

/**
 * Response adapter of the handle-availability query: UPIHandleAvailable carries a description,
 * UPIHandleUnavailableError an alert; any other __typename leaves both null.
 */
object UpiHandleAvailabilityResponseAdapter : Adapter<UpiHandleAvailabilityQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.Data {
        var outcome: UpiHandleAvailabilityQuery.UpiHandleAvailability? = null
        while (true) {
            // A -1 from selectName marks the end of the object, and Data is built at that point.
            // Without the key, the outcome stays null.
            when (reader.selectName(listOf("upiHandleAvailability"))) {
                0 -> outcome = OutcomeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return UpiHandleAvailabilityQuery.Data(outcome)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.Data) {
        writer.name("upiHandleAvailability")
        OutcomeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.upiHandleAvailability)
    }

    /**
     * Reads every field of the current object, keeping the last __typename value and skipping the
     * rest, so the reader ends at the object's end. Callers must therefore rewind before reading
     * anything else. Throws IllegalStateException if no __typename was present.
     */
    private fun readTypename(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String {
        var typename: String? = null
        while (reader.selectName(listOf("__typename")) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        return checkNotNull(typename) { "__typename was not found" }
    }

    private object OutcomeAdapter : Adapter<UpiHandleAvailabilityQuery.UpiHandleAvailability> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.UpiHandleAvailability {
            val typename = readTypename(reader, customScalarAdapters)
            reader.rewind()
            // Example: __typename UPIHandleAvailable fills available with the description; the
            // next test then fails, so unavailable stays null.
            val available = if (possibleTypes("UPIHandleAvailable").evaluate(customScalarAdapters.variables(), typename)) {
                var description: UpiHandleAvailabilityQuery.LocalizedDescription? = null
                // The description may be absent or null. In either case OnUPIHandleAvailable is
                // still built, with a null description.
                while (reader.selectName(listOf("localizedDescription")) == 0) {
                    description = DescriptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                }
                UpiHandleAvailabilityQuery.OnUPIHandleAvailable(description)
            } else null
            // A second rewind is needed because the description loop consumed the object to its
            // end.
            reader.rewind()
            val unavailable = if (possibleTypes("UPIHandleUnavailableError").evaluate(customScalarAdapters.variables(), typename)) {
                var alert: UpiHandleAvailabilityQuery.Alert? = null
                while (reader.selectName(listOf("alert")) == 0) {
                    alert = AlertAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                }
                UpiHandleAvailabilityQuery.OnUPIHandleUnavailableError(alert)
            } else null
            // For a typename that matches neither member, both on* fields are null and only the
            // typename is kept.
            return UpiHandleAvailabilityQuery.UpiHandleAvailability(typename, available, unavailable)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.UpiHandleAvailability) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Only non-null members add keys, so the written object reflects which branch matched
            // when it was read.
            value.onUPIHandleAvailable?.let {
                writer.name("localizedDescription")
                DescriptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, it.localizedDescription)
            }
            value.onUPIHandleUnavailableError?.let {
                writer.name("alert")
                AlertAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, it.alert)
            }
        }
    }

    private object DescriptionAdapter : Adapter<UpiHandleAvailabilityQuery.LocalizedDescription> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.LocalizedDescription {
            val typename = readTypename(reader, customScalarAdapters)
            reader.rewind()
            // ErrorInfoAdapter reads the LocalizedStringFields fragment from the same rewound
            // object that held __typename.
            return UpiHandleAvailabilityQuery.LocalizedDescription(typename, ErrorInfoAdapter.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.LocalizedDescription) {
            ErrorInfoAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
        }
    }

    private object AlertAdapter : Adapter<UpiHandleAvailabilityQuery.Alert> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery.Alert {
            val typename = readTypename(reader, customScalarAdapters)
            reader.rewind()
            return UpiHandleAvailabilityQuery.Alert(typename, AlertFieldsAdapter.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery.Alert) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The AlertFields keys follow __typename in the same object, matching how fromJson
            // reads both from one object.
            AlertFieldsAdapter.toJson(writer, customScalarAdapters, value.alertFields)
        }
    }
}
