/*
 * Holds the Apollo ObjectType descriptor for the GraphQL object type "UPISetHandleSuccess".
 */
package com.netflix.nfgsdk.internal.graphql.data.a

import com.apollographql.apollo3.api.ObjectType

class UPISetHandleSuccess {
  companion object {
    val type: ObjectType = ObjectType("UPISetHandleSuccess")
  }
}
