/*
 * Writes the set-handle mutation's single variable, handle, as a JSON string, and rejects parsing
 * variables with IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.UpiSetHandleMutation

/** Variables of the set-handle mutation; only ever written. */
object UpiSetHandleVariablesAdapter : Adapter<UpiSetHandleMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiSetHandleMutation {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiSetHandleMutation) {
        writer.name("handle")
        // handle is written with the non-null StringAdapter, so it has no JSON null form.
        StringAdapter.toJson(writer, customScalarAdapters, value.handle)
    }
}
