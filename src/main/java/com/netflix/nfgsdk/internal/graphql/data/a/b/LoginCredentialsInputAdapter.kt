/*
 * Serializes a LoginCredentials input into a JSON object and refuses to read one. userLoginId and
 * password are written on every call, while countryCode is written only when its Optional is
 * Present.
 */
package com.netflix.nfgsdk.internal.graphql.data.a.b

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.LoginCredentials

/**
 * Adapter for the input type [com.netflix.nfgsdk.internal.graphql.data.a.LoginCredentials]
 */
public class LoginCredentialsInputAdapter private constructor() : Adapter<LoginCredentials> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LoginCredentials {
    // Reading always throws IllegalStateException, because this type is only ever sent and never
    // received.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LoginCredentials,
  ) {
    // These two fields are written unconditionally with the non-null string adapter.
    writer.name("userLoginId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userLoginId)

    writer.name("password")
    StringAdapter.toJson(writer, customScalarAdapters, value.password)

    // The nullable adapter means a Present value that holds null is still written, as a JSON null;
    // an Absent value leaves the key out.
    if (value.countryCode is Optional.Present) {
      writer.name("countryCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.countryCode)
    }
  }

  public companion object {
    /**
     * The constructor is private, so this shared instance is the only adapter of this type.
     */
    @JvmField
    public val INSTANCE: LoginCredentialsInputAdapter = LoginCredentialsInputAdapter()
  }
}
