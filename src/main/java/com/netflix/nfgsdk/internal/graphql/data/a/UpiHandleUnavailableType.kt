package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Indicates that a UPI Handle is not available.
 */
public object UpiHandleUnavailableType {
  /**
   * Not a member of UpiSetHandleOutcomeType; that union lists UPIHandleUnavailableError instead.
   */
  public val type: ObjectType = ObjectType(
    name = "UPIHandleUnavailable",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
