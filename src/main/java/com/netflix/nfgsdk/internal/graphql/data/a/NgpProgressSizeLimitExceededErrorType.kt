package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

class NgpProgressSizeLimitExceededErrorType {
  companion object {
    /**
     * Error object type that implements ErrorOutcome, the interface held by ErrorOutcomeType.type.
     */
    val type: ObjectType = ObjectType(
            name = "NGPProgress_SizeLimitExceededError",
            implements = listOf(
            ErrorOutcomeType.type
    )
    )
  }

  class UpiConfigurationOutcomeType {
    companion object {
      /**
       * Union UPIConfigurationOutcome; FeatureUnavailableType.type is one possible
       * member.
       */
      val type: UnionType = UnionType(
              name = "UPIConfigurationOutcome",
              UpiConfigurationType.type,
              FeatureUnavailableType.type
      )
    }
  }
}
