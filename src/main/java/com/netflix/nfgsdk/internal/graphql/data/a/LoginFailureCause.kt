package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.EnumType

/**
 * rawValue must match the server's enum value exactly, since fromRawValue compares with ==, so any
 * case difference yields UNKNOWN__.
 */
enum class LoginFailureCause(val rawValue: String) {
  INCORRECT_USER_LOGIN_ID("INCORRECT_USER_LOGIN_ID"),
  INCORRECT_PHONE_NUMBER("INCORRECT_PHONE_NUMBER"),
  INCORRECT_PASSWORD("INCORRECT_PASSWORD"),
  INACTIVE_SUBSCRIPTION("INACTIVE_SUBSCRIPTION"),
  THROTTLING("THROTTLING"),
  INELIGIBLE("INELIGIBLE"),
  APP_UPDATE_REQUIRED("APP_UPDATE_REQUIRED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The name must equal the schema's enum type name.
     */
    val type: EnumType = EnumType("LoginFailureCause")

    /**
     * Safe method to map a [rawValue] to a [LoginFailureCause].
     * If the [rawValue] is unknown to this client, [fromRawValue] will return [UNKNOWN__].
     */
    fun fromRawValue(rawValue: String): LoginFailureCause = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
