/*
 * Defines the GraphQL union "NGPProgress_FetchSlotOutcome" over three members: the slot type, the
 * slot-not-found error and the validation error.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NGPProgress_FetchSlotOutcome {
  companion object {
    val type: UnionType = UnionType("NGPProgress_FetchSlotOutcome",
        NGPProgress_Slot.type,
        NgpProgressSlotNotFoundErrorType.type,
        NGPProgress_ValidationError.type)
  }
}
