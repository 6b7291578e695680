/*
 * Describes "NGPProgress_ValidationError", which is declared to implement ErrorOutcomeType.type
 * and is a member of the fetch-outcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgress_ValidationError {
  companion object {
    val type: ObjectType = ObjectType("NGPProgress_ValidationError", implements = listOf(ErrorOutcomeType.type))
  }
}
