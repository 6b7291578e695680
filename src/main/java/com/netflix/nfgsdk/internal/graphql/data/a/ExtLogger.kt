package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

class ExtLogger {
  companion object {
    /**
     * Union NGPProfileSwitchOutcome; a result is exactly one of the listed member types.
     */
    val type: UnionType = UnionType(
            name = "NGPProfileSwitchOutcome",
            NgpProfileSwitchFailureType.type,
            EventSender.type,
            canSendEvent.type
    )
  }
}
