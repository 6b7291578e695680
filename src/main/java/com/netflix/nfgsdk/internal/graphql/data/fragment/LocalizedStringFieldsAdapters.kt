/*
 * Reads and writes LocalizedStringFields as JSON, with a required __typename and a value that may
 * be null. Reading walks the object's keys in one pass. Writing always emits both keys in a fixed
 * order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

class LocalizedStringFieldsAdapters {
  object ErrorInfoAdapter : Adapter<LocalizedStringFields> {
    private val names: List<String> = listOf("__typename", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedStringFields {
      var __typename: String? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter turns a JSON null into null; a missing "value" key also leaves
          // it null.
          1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only __typename is required here; its !! throws NullPointerException when that key was
      // absent.
      return LocalizedStringFields(
        __typename!!,
        value,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedStringFields) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("value")
      // The "value" key is written even when value is null, and then holds JSON null.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
