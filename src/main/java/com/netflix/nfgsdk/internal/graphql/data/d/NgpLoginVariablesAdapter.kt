/*
 * Writes the login mutation's variables as a JSON object with the keys credentials,
 * recaptchaResult and avatarDimension, in that order, and refuses to read them back.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginMutation

/**
 * Variables of the login mutation; only ever written. A null recaptchaResult is written as JSON null.
 */
object NgpLoginVariablesAdapter : Adapter<NgpLoginMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginMutation {
        // Any attempt to parse these variables fails at once with IllegalStateException, so this
        // adapter serves only the request side.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginMutation) {
        writer.name("credentials")
        // obj() wraps the credentials input adapter so that credentials is written as a nested
        // JSON object under its key.
        com.netflix.nfgsdk.internal.graphql.data.a.b.LoginCredentialsInputAdapter.INSTANCE.obj()
            .toJson(writer, customScalarAdapters, value.credentials)
        writer.name("recaptchaResult")
        com.netflix.nfgsdk.internal.graphql.data.a.b.AcquisitionRecaptchaResultInputAdapter.INSTANCE.obj().nullable()
            .toJson(writer, customScalarAdapters, value.recaptchaResult)
        writer.name("avatarDimension")
        // avatarDimension is written by its own adapter directly, with no obj() or nullable()
        // wrapper around it.
        com.netflix.nfgsdk.internal.graphql.data.a.b.ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.avatarDimension)
    }
}
