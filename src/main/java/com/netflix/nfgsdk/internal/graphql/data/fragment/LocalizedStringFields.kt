/*
 * Holds one fragment result as a data class: a required type name and an optional string value,
 * compared field by field.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Fragment

public data class LocalizedStringFields(
  @get:JvmName("JSONException")
  public val __typename: String,
  @get:JvmName("valueOf")
  public val value: String?,
) : Fragment.Data {
  /**
   * A null value prints as the text null.
   */
  override fun toString(): String =
      "LocalizedStringFields(__typename=" + __typename + ", value=" + value + ")"
}
