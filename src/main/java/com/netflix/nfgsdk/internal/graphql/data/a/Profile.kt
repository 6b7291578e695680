/*
 * Describes the GraphQL object "Profile", which is declared to implement the interface in
 * NodeInterfaceType.type.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class Profile {
  companion object {
    val type: ObjectType = ObjectType("Profile", implements = listOf(NodeInterfaceType.type))
  }
}
