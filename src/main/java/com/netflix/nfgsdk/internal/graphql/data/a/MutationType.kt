package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * The root entry point into Mutations.
 */
public object MutationType {
  /**
   * Root mutation type; its name must stay exactly "Mutation".
   */
  public val type: ObjectType = ObjectType(
    name = "Mutation",
  )

  public fun typeOf(): ObjectType = type
}
