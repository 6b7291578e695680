/*
 * Describes the GraphQL object "NGPProgress_SnapshotChecksumError", which is declared to implement
 * the interface held in ErrorOutcomeType.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NGPProgress_SnapshotChecksumError {
  companion object {
    val type: ObjectType = ObjectType("NGPProgress_SnapshotChecksumError", implements = listOf(ErrorOutcomeType.type))
  }
}
