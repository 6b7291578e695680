/*
 * Declares the GraphQL object type NGPProfileSwitchSuccess, a member of the
 * NGPProfileSwitchOutcome union.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class NgpProfileSwitchSuccessType {
  companion object {
    val type: ObjectType = ObjectType(
            name = "NGPProfileSwitchSuccess"
    )
  }
}
