/*
 * Declares the union of outcomes for setting a handle: one success type, or one of three error
 * types covering moderation, unavailability and validation.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

/**
 * Possible results of setting a UPI Handle.
 */
public object UpiSetHandleOutcomeType {
  public val type: UnionType = UnionType(
    "UPISetHandleOutcome",
    UPISetHandleSuccess.type,
    UpiHandleModerationErrorType.typeOf(),
    UpiHandleUnavailableErrorType.typeOf(),
    UpiHandleValidationErrorType.typeOf()
  )

  public fun typeOf(): UnionType = type
}
