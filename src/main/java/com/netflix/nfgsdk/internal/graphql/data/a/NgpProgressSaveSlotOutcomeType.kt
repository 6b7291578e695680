/*
 * Declares the union of seven save-slot outcomes, pairing one success type with six error types;
 * the unauthorized, not-found and internal errors are shared with the delete-slot union.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public object NgpProgressSaveSlotOutcomeType {
  public val type: UnionType = UnionType(
    "NGPProgress_SaveSlotOutcome",
    NGPProgress_SaveSlotSuccess.type,
    NgpProgressSlotLimitExceededErrorType.typeOf(),
    NgpProgressUnauthorizedErrorType.typeOf(),
    NgpProgressSlotNotFoundErrorType.typeOf(),
    NgpProgressSlotVersionMismatchErrorType.typeOf(),
    NgpProgressSlotBadRequestErrorType.typeOf(),
    NgpProgressInternalErrorType.typeOf()
  )

  public fun typeOf(): UnionType = type
}
