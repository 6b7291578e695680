package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents an NGP SSO login failure.
 */
public object NgpSsoLoginFailureType {
  /**
   * The name must keep the schema spelling, including the uppercase SSO.
   */
  public val type: ObjectType = ObjectType(
    name = "NGPSSOLoginFailure",
  )

  public fun typeOf(): ObjectType = type
}
