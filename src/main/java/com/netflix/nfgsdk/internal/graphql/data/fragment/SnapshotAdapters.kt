/*
 * Converts Snapshot and its optional DirectDownload to and from JSON. SnapshotAdapter reads id and
 * passes any nested directDownload object to DirectDownloadAdapter, wrapped in obj().nullable().
 * DirectDownloadAdapter reads a single base64Data string and keeps it exactly as read. Writing
 * emits the same keys in the same order.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class SnapshotAdapters {
  object SnapshotAdapter : Adapter<Snapshot> {
    private val names: List<String> = listOf("id", "directDownload")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Snapshot {
      var id: String? = null
      var directDownload: Snapshot.DirectDownload? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() maps a JSON null to null. obj() is not buffered, since
          // DirectDownloadAdapter reads the object in a single pass without rewinding.
          1 -> directDownload =
            DirectDownloadAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id!! throws when the id key is absent; directDownload stays null both for JSON null and
      // for a missing key.
      return Snapshot(
        id = id!!,
        directDownload = directDownload,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Snapshot,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("directDownload")
      // The key is always written, holding JSON null when directDownload is null.
      DirectDownloadAdapter.obj().nullable().toJson(
        writer,
        customScalarAdapters,
        value.directDownload,
      )
    }
  }

  object DirectDownloadAdapter : Adapter<Snapshot.DirectDownload> {
    private val names: List<String> = listOf("base64Data")
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): Snapshot.DirectDownload {
      var base64Data: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> base64Data = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when base64Data is missing; the string is not decoded here.
      return Snapshot.DirectDownload(
        base64Data = base64Data!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Snapshot.DirectDownload,
    ) {
      writer.name("base64Data")
      StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
    }
  }
}
