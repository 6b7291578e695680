package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.Optional

/**
 * Represents all user inputs required for Service Login.
 */
public data class LoginCredentials(
  /**
   * The user login id used to authenticate the user.
   */
  public val userLoginId: String,
  /**
   * The password used to authenticate the user.
   */
  public val password: String,
  /**
   * The user's country code as ISO 3166-1 Alpha-2 code.
   */
  public val countryCode: Optional<String?>,
)
