/*
 * Writes the save-slot mutation's variables as JSON fields in a fixed order; reading them back is
 * not supported.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpProgressSaveSlotMutation as NgpProgressSaveSlot

object NgpProgressSaveSlotVariablesAdapter : Adapter<NgpProgressSaveSlot> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters, ): NgpProgressSaveSlot {
        // Variables are only ever written, so any attempt to read them fails straight away.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpProgressSaveSlot) {
        
        writer.name("slotName")
        // slotName and base64Data go through StringAdapter, which takes non-null strings only.
        StringAdapter.toJson(writer, customScalarAdapters, value.slotName)
        
        writer.name("snapShotId")
        // snapShotId and crc may be null and are then written as JSON null rather than left out.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.snapShotId)
        
        writer.name("base64Data")
        StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
        
        writer.name("crc")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.crc)
    }
}
