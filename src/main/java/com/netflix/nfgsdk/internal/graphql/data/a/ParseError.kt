package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class ParseError {
  companion object {
    /**
     * Object type FeatureUnavailable, a member of the union in Logger.State.
     */
    val type: ObjectType = ObjectType(
            name = "FeatureUnavailable"
    )
  }
}
