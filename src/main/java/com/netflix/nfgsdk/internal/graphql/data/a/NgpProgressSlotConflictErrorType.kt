package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NgpProgressSlotConflictErrorType {
  companion object {
    /**
     * Error object type that implements ErrorOutcome through ErrorOutcomeType.type.
     */
    val type: ObjectType = ObjectType(
            name = "NGPProgress_SlotConflictError",
            implements = listOf(
            ErrorOutcomeType.type
    )
    )
  }
}
