package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents the configuration settings for UPI.
 */
public object UpiConfigurationType {
  /**
   * Name only; this type declares no implemented interfaces.
   */
  public val type: ObjectType = ObjectType(
    name = "UPIConfiguration",
  )

  public fun typeOf(): ObjectType = type
}
