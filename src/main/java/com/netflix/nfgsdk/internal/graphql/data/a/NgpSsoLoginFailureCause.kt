/*
 * Maps server login failure cause strings to enum constants and holds the enum's schema
 * descriptor.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

/**
 * Represents possible reasons for a failure to login to NGP via SSO.
 */
public enum class NgpSsoLoginFailureCause(
  public val rawValue: String,
) {
  INELIGIBLE("INELIGIBLE"),
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
  TOKEN_INVALID("TOKEN_INVALID"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType(
      name = "NGPSSOLoginFailureCause",
    )

    public fun typeOf(): EnumType = type

    /**
     * Matching is exact and case-sensitive, so any other string, such as "ineligible" or an
     * unlisted cause, yields UNKNOWN__ instead of throwing.
     */
    public fun fromRawValue(rawValue: String): NgpSsoLoginFailureCause = when (rawValue) {
      "INELIGIBLE" -> INELIGIBLE
      "APP_UPDATE_REQUIRED" -> APP_UPDATE_REQUIRED
      "TOKEN_INVALID" -> TOKEN_INVALID
      else -> UNKNOWN__
    }
  }
}
