package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Indicates that the UPI Handle specified does not meet the moderation restrictions.
 */
public object UpiHandleModerationErrorType {
  /**
   * Implements ErrorInterfaceType and sits in UpiSetHandleOutcomeType beside validation and
   * unavailable errors.
   */
  public val type: ObjectType = ObjectType(
    name = "UPIHandleModerationError",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
