package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents an error indicating that the user exceeded their slot limit.
 */
public object NgpProgressSlotLimitExceededErrorType {
  /**
   * Appears only in the save-slot outcome union, not the delete-slot one.
   */
  public val type: ObjectType = ObjectType(
    name = "NGPProgress_SlotLimitExceededError",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
