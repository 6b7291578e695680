package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Indicates that a UPI Handle is not valid.
 */
public object UpiHandleValidationErrorType {
  /**
   * Implements ErrorInterfaceType and is one of UpiSetHandleOutcomeType's three error members.
   */
  public val type: ObjectType = ObjectType(
    name = "UPIHandleValidationError",
    implements = listOf(
      ErrorOutcomeType.type
    )
  )

  public fun typeOf(): ObjectType = type
}
