package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

/**
 * Represents the outcome of a successful or unsuccessful Login attempt.
 */
public object LoginOutcomeType {
  /**
   * LoginFailure and LoginError are separate members, so a result must be checked for each.
   */
  public val type: UnionType = UnionType(
    "LoginOutcome",
    LoginSuccessType.typeOf(),
    LoginFailureType.typeOf(),
    LoginErrorType.typeOf()
  )

  public fun typeOf(): UnionType = type
}
