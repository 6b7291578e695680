/*
 * Lists the avatar sizes of the GraphQL enum ProfileAvatarDimension. Each constant's rawValue is
 * its own name. fromRawValue maps raw strings back to constants.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

enum class ProfileAvatarDimension(
  val rawValue: String
) {
  AVATAR_SIZE_32("AVATAR_SIZE_32"),

  AVATAR_SIZE_34("AVATAR_SIZE_34"),

  AVATAR_SIZE_50("AVATAR_SIZE_50"),

  AVATAR_SIZE_52("AVATAR_SIZE_52"),

  AVATAR_SIZE_56("AVATAR_SIZE_56"),

  AVATAR_SIZE_64("AVATAR_SIZE_64"),

  AVATAR_SIZE_66("AVATAR_SIZE_66"),

  AVATAR_SIZE_80("AVATAR_SIZE_80"),

  AVATAR_SIZE_100("AVATAR_SIZE_100"),

  AVATAR_SIZE_104("AVATAR_SIZE_104"),

  AVATAR_SIZE_112("AVATAR_SIZE_112"),

  AVATAR_SIZE_116("AVATAR_SIZE_116"),

  AVATAR_SIZE_160("AVATAR_SIZE_160"),

  AVATAR_SIZE_190("AVATAR_SIZE_190"),

  AVATAR_SIZE_200("AVATAR_SIZE_200"),

  AVATAR_SIZE_310("AVATAR_SIZE_310"),

  AVATAR_SIZE_320("AVATAR_SIZE_320"),

  /**
   * Fallback that fromRawValue returns for any string that matches none of the size constants.
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    init {
      EnumType(
              name = "ProfileAvatarDimension"
      )
    }

    /**
     * Scans the constants in declaration order and returns the first whose rawValue exactly equals
     * the string. Matching is case-sensitive. For example, "AVATAR_SIZE_64" gives AVATAR_SIZE_64,
     * while "avatar_size_64" gives UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): ProfileAvatarDimension {
      var firstOrNull: ProfileAvatarDimension? = null
      for (element in values())
        if (element.rawValue == rawValue) {
          firstOrNull = element
          break
        }
      if (firstOrNull == null) {
        firstOrNull = UNKNOWN__
      }
      return firstOrNull
    }
  }
}
