package com.netflix.nfgsdk.internal.graphql.data.a.b

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.a.getLogTag

/**
 * Adapter for the input type [com.netflix.nfgsdk.internal.graphql.data.a.getLogTag]
 */
public class AuthFailureError private constructor() : Adapter<getLogTag> {
  /**
   * Input types are only ever written into requests, so reading one always throws
   * IllegalStateException through error().
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      getLogTag {
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: getLogTag,
  ) {
    // userLoginId and password are always written, in this order, as non-null strings.
    writer.name("userLoginId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.valueOf())

    writer.name("password")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.JSONException())

    // countryCode is left out entirely when Absent. A Present null is written as JSON null.
    if (value.AuthFailureError() is Optional.Present) {
      writer.name("countryCode")
      Adapters._optional(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.AuthFailureError())
    }
  }

  public companion object {
    @JvmField
    public val JSONException: AuthFailureError = AuthFailureError()
  }
}
