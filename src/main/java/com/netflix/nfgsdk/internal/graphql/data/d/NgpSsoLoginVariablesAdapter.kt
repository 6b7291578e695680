/*
 * Writes the SSO login mutation's variables (token, avatar dimension and locale) as JSON fields;
 * reading them is rejected.
 */
package com.netflix.nfgsdk.internal.graphql.data.d

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.NgpSsoLoginMutation

object NgpSsoLoginVariablesAdapter : Adapter<NgpSsoLoginMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NgpSsoLoginMutation {
    // error() throws IllegalStateException, so this adapter can only be used to write.
    error("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: NgpSsoLoginMutation
  ) {
    writer.name("ssoToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.ssoToken)
    writer.name("avatarDimension")
    // The dimension value is written through its own dedicated adapter rather than a plain string
    // adapter.
    com.netflix.nfgsdk.internal.graphql.data.a.b.ProfileAvatarDimensionAdapter.toJson(writer, customScalarAdapters, value.avatarDimension)
    writer.name("locale")
    // locale is optional and is written as JSON null when it is absent.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.locale)
  }
}
