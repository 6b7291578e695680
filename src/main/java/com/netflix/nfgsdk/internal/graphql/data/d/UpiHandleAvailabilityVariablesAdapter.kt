/*
 * Writes the handle-availability query's only variable, handle, as a JSON string. Reading
 * variables back always throws IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.UpiHandleAvailabilityQuery

/** Variables of the handle-availability query; only ever written. */
object UpiHandleAvailabilityVariablesAdapter : Adapter<UpiHandleAvailabilityQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiHandleAvailabilityQuery {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiHandleAvailabilityQuery) {
        writer.name("handle")
        // handle goes through the non-null StringAdapter, so it is never written as JSON null.
        StringAdapter.toJson(writer, customScalarAdapters, value.handle)
    }
}
