package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents a failed Login to a Netflix service.
 */
public object LoginFailureType {
  /**
   * The failure member of LoginOutcomeType, separate from LoginErrorType.
   */
  public val type: ObjectType = ObjectType(
    name = "LoginFailure",
  )

  public fun typeOf(): ObjectType = type
}
