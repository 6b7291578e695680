/*
 * Describes the object type for a public user that was not found, declared as implementing the
 * error outcome interface.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

public object NgpPublicUserNotFoundErrorType {
  public val type: ObjectType = ObjectType(
    name = "NGPPublicUserNotFoundError",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
