/*
 * Converts ProfileAvatarDimension values to and from their raw JSON strings.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.b

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.ProfileAvatarDimension

/** Adapter for the enum [ProfileAvatarDimension], written as its raw value. */
object ProfileAvatarDimensionAdapter : Adapter<ProfileAvatarDimension> {
    /**
     * fromRawValue maps "AVATAR_SIZE_64" to AVATAR_SIZE_64 and maps an unlisted string such as
     * "AVATAR_SIZE_65" to UNKNOWN__, and a JSON null throws at the !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileAvatarDimension =
        ProfileAvatarDimension.fromRawValue(reader.nextString()!!)

    /**
     * UNKNOWN__ is written back as the string "UNKNOWN__".
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileAvatarDimension) {
        writer.value(value.rawValue)
    }
}
