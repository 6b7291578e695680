/*
 * Declares the GraphQL union NGPProfileSwitchOutcome. Its possible members are the types held by
 * NgpProfileSwitchFailureType, NgpProfileType and NgpProfileSwitchSuccessType.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class NgpProfileSwitchOutcomeType {
  companion object {
    val type: UnionType = UnionType(
            name = "NGPProfileSwitchOutcome",
            NgpProfileSwitchFailureType.type,
            NgpProfileType.type,
            NgpProfileSwitchSuccessType.type
    )
  }
}
