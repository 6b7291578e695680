/*
 * Holds the schema descriptor for the Node interface, which object types can list among the
 * interfaces they implement.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.InterfaceType

/**
 * The GraphQL Node interface type.
 */
public object NodeInterfaceType {
  public val type: InterfaceType = InterfaceType(
    name = "Node",
  )

  public fun typeOf(): InterfaceType = type
}
