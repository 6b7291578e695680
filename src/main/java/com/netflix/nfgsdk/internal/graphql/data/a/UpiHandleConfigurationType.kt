/*
 * Declares the GraphQL object type UPIHandleConfiguration as an Apollo ObjectType with no
 * interfaces.
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class UpiHandleConfigurationType {
  companion object {
    val type: ObjectType = ObjectType(
            name = "UPIHandleConfiguration"
    )
  }
}
