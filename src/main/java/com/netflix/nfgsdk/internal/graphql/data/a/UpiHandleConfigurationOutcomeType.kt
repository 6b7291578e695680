/*
 * Declares the union of handle configuration results: the configuration itself, or the
 * feature-configuration-unavailable type nested under the error outcome type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.UnionType

public object UpiHandleConfigurationOutcomeType {
  public val type: UnionType = UnionType(
    "UPIHandleConfigurationOutcome",
    UpiHandleConfigurationType.type,
    ErrorOutcomeType.FeatureConfigurationUnavailableType.type
  )

  public fun typeOf(): UnionType = type
}
