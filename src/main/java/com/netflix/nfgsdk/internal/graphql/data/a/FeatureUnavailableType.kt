package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class FeatureUnavailableType {
  companion object {
    /**
     * Object type FeatureUnavailable, a member of the union UPIConfigurationOutcome.
     */
    val type: ObjectType = ObjectType(
            name = "FeatureUnavailable"
    )
  }
}
