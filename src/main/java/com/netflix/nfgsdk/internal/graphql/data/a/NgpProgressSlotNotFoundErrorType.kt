package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents an error indicating that the progress slot was not found.
 */
public object NgpProgressSlotNotFoundErrorType {
  /**
   * Shared by both the save-slot and delete-slot outcome unions, so changes affect both.
   */
  public val type: ObjectType = ObjectType(
    name = "NGPProgress_SlotNotFoundError",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
