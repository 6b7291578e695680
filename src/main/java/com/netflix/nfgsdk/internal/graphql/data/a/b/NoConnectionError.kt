package com.netflix.nfgsdk.internal.graphql.data.a.b

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.alertSender

/** Adapter for the enum ProfileAvatarDimension ([alertSender]), written as its raw value. */
object NoConnectionError : Adapter<alertSender> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): alertSender =
        alertSender.fromRawValue(reader.nextString()!!)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: alertSender) {
        writer.value(value.rawValue)
    }
}
