package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

class Logger {
  companion object {
    /**
     * Error object type that implements ErrorOutcome, the interface held by Request.type.
     */
    val type: ObjectType = ObjectType(
            name = "NGPProgress_SizeLimitExceededError",
            implements = listOf(
            Request.type
    )
    )
  }

  class State {
    companion object {
      /**
       * Union UPIConfigurationOutcome; ParseError.type, FeatureUnavailable, is one possible
       * member.
       */
      val type: UnionType = UnionType(
              name = "UPIConfigurationOutcome",
              UpiConfigurationType.type,
              ParseError.type
      )
    }
  }
}
