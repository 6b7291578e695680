/*
 * Holds the NGPProgress_UnauthorizedError object type, which implements ErrorOutcome, and typeOf()
 * returns that instance.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public object NgpProgressUnauthorizedErrorType {
  public val type: ObjectType = ObjectType(name = "NGPProgress_UnauthorizedError", implements = listOf(ErrorOutcomeType.type))

  public fun typeOf(): ObjectType = type
}
