/*
 * Writes the delete-slot mutation's variables in the order slotName then snapShotId, and rejects
 * parsing them back with IllegalStateException.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressDeleteSlotMutation

/**
 * Variables of the delete-slot mutation; only ever written. snapShotId may be null.
 */
object NgpProgressDeleteSlotVariablesAdapter : Adapter<NgpProgressDeleteSlotMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpProgressDeleteSlotMutation {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressDeleteSlotMutation) {
        writer.name("slotName")
        // StringAdapter writes slotName as a plain JSON string. Unlike snapShotId below, it has no
        // null form.
        StringAdapter.toJson(writer, customScalarAdapters, value.slotName)
        writer.name("snapShotId")
        // NullableStringAdapter writes a null snapShotId as JSON null, so the key is still present
        // in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.snapShotId)
    }
}
