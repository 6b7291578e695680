package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Indicates that the UPI Handle specified is not available.
 */
public object UpiHandleUnavailableErrorType {
  /**
   * This type, not UpiHandleUnavailableType, is the one listed in UpiSetHandleOutcomeType.
   */
  public val type: ObjectType = ObjectType(
    name = "UPIHandleUnavailableError",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
