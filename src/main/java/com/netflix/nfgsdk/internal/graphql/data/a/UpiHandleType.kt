/*
 * Holds the schema descriptor for the UPIHandle object type, which is declared with no implemented
 * interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents a UPI Handle.
 */
public object UpiHandleType {
  public val type: ObjectType = ObjectType(
    name = "UPIHandle",
  )

  public fun typeOf(): ObjectType = type
}
