/*
 * Declares the union returned by a public-user lookup: the user itself, a not-found error, or a
 * lookup error.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public object NgpPublicUserOutcomeType {
  public val type: UnionType = UnionType(
    "NGPPublicUserOutcome",
    NGPPublicUser.type,
    NgpPublicUserNotFoundErrorType.typeOf(),
    NGPPublicUserLookupError.type
  )

  public fun typeOf(): UnionType = type
}
