/*
 * Converts AccountFields to and from JSON for Apollo. AccountFieldsAdapter reads ownerGuid and the
 * profiles array, and hands each array element to ProfileAdapter through obj(true).list().
 * ProfileAdapter reads __typename first, then rewinds so the ProfileFields adapter parses the same
 * object again from its start. Writing mirrors this, with each profile's fragment fields emitted
 * inside the same JSON object after __typename.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class AccountFieldsAdapters {
  object AccountFieldsAdapter : Adapter<AccountFields> {
    private val names: List<String> = listOf("ownerGuid", "profiles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountFields {
      var ownerGuid: String? = null
      var profiles: List<AccountFields.Profile>? = null
      while (true) {
        // Each listed name maps to its index in names; any other result ends the loop.
        when (reader.selectName(names)) {
          0 -> ownerGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each profile object, which lets ProfileAdapter rewind over it.
          1 -> profiles =
            ProfileAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! operators throw NullPointerException when a required key was absent.
      return AccountFields(
        ownerGuid = ownerGuid!!,
        profiles = profiles!!,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountFields) {
      writer.name("ownerGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.ownerGuid)
      writer.name("profiles")
      ProfileAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.profiles)
    }
  }

  object ProfileAdapter : Adapter<AccountFields.Profile> {
    private val names: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountFields.Profile {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(names)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException with this message when the object has no __typename.
      check(_typename != null) { "__typename was not found" }
      // The fragment adapter reads the same object again from its start.
      reader.rewind()
      return AccountFields.Profile(
        __typename = _typename,
        profileFields = ProfileFields.ResponseAdapter.ProfileFieldsAdapter.fromJson(reader, customScalarAdapters),
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AccountFields.Profile,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written first, so the fragment's fields go straight into the profile object
      // beside __typename.
      ProfileFields.ResponseAdapter.ProfileFieldsAdapter.toJson(writer, customScalarAdapters, value.profileFields)
    }
  }
}
