/*
 * Holds the LoginError object type, and typeOf() returns that same instance.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public object LoginErrorType {
  public val type: ObjectType = ObjectType(name = "LoginError")

  public fun typeOf(): ObjectType = type
}
