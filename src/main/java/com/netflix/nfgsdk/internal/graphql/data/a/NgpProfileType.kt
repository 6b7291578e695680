/*
 * Declares the GraphQL object type NGPProfile, also a member of NGPProfileSwitchOutcome.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NgpProfileType {
  companion object {
    val type: ObjectType = ObjectType(
            name = "NGPProfile"
    )
  }
}
