/*
 * Converts LoginFailureCause values to and from their raw JSON strings.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.b

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.LoginFailureCause

/** Adapter for the enum LoginFailureCause; an unknown raw value reads as UNKNOWN__. */
object LoginFailureCauseAdapter : Adapter<LoginFailureCause> {
    /**
     * The !! throws NullPointerException on a JSON null, and mapping the string to a value is left
     * to LoginFailureCause.fromRawValue.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginFailureCause =
        LoginFailureCause.fromRawValue(reader.nextString()!!)

    /**
     * Writes rawValue as a JSON string, which is the inverse of fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginFailureCause) {
        writer.value(value.rawValue)
    }
}
