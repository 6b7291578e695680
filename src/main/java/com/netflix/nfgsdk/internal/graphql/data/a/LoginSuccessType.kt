package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents a successful Login to a Netflix service.
 */
public object LoginSuccessType {
  /**
   * The success member of LoginOutcomeType; it declares no interfaces.
   */
  public val type: ObjectType = ObjectType(
    name = "LoginSuccess",
  )

  public fun typeOf(): ObjectType = type
}
