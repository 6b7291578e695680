package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class addPendingContexts {
  companion object {
    /**
     * Root Query type of the schema; it declares no interfaces.
     */
    val type: ObjectType = ObjectType(
            name = "Query"
    )
  }
}
