/*
 * Declares the GraphQL object type Account, which implements the interface held by
 * NodeInterfaceType.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class AccountType {
  companion object {
    val type: ObjectType = ObjectType(
            name = "Account",
            implements = listOf(
            NodeInterfaceType.type
    )
    )
  }
}
