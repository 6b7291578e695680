package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType
import com.apollographql.apollo3.api.ObjectType

class ErrorOutcomeType {
  companion object {
    /**
     * Interface ErrorOutcome; error object types name ErrorOutcomeType.type in their implements list.
     */
    val type: InterfaceType = InterfaceType(
            name = "ErrorOutcome"
    )
  }

  class FeatureConfigurationUnavailableType {
    companion object {
      /**
       * Object type FeatureConfigurationUnavailable; nested here but declares no interfaces.
       */
      val type: ObjectType = ObjectType(
              name = "FeatureConfigurationUnavailable"
      )
    }
  }
}
