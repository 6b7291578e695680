/*
 * Declares the union of outcomes that a delete-slot request can return: one success type, or a
 * slot-not-found, unauthorized or internal error type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public object NgpProgressDeleteSlotOutcomeType {
  public val type: UnionType = UnionType(
    "NGPProgress_DeleteSlotOutcome",
    NGPProgress_DeleteSlotSuccess.type,
    NgpProgressSlotNotFoundErrorType.typeOf(),
    NgpProgressUnauthorizedErrorType.typeOf(),
    NgpProgressInternalErrorType.typeOf()
  )

  public fun typeOf(): UnionType = type
}
